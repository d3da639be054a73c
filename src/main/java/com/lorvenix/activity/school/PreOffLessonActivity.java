/*
 * Runs a leave-request form. onCreate binds the views, fills in today's date as yyyy-MM-dd and
 * asks the server for the leave types. The first type that arrives becomes currentType, and its
 * max days become the cap on the day counter. The user picks a start date, steps the day count
 * within 1..maxLeaveTime, chooses a type from a bottom popup built from typeList, and types a
 * reason. DoLeave then sends all of these. beginDate, leaveTime, maxLeaveTime, typeList and
 * currentType are shared between the click handlers and the network callbacks. On success the form
 * opens the leave record screen.
 */
package com.lorvenix.activity.school;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvenix.activity.other.MyFragmentActivity;
import com.lorvenix.adapter.PreLeaveAdapter;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.data.leave.FSLeaveType;
import com.lorvenix.data.leave.FSLeaveTypeBack;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DateUtil;
import com.lorvenix.utils.DensityUtils;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.MyDateTimePickerDialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;
import com.lorvenix.view.pickerview.TimePickerDialog;
import com.lorvenix.view.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 描述：在线请假
 */
public class PreOffLessonActivity extends MyFragmentActivity implements View.OnClickListener {
    private TextView beginTimetx;
    private RelativeLayout cour_info_layout;
    private TextView right_course;
    private TextView type;
    private TextView leave_type;
    private ListView leave_popu_cour_list;
    private PopupWindow popup_course;
    private View popup_view;
    private LayoutInflater inflater;
    /**
     * Height in pixels of the type popup: the screen height minus the status bar minus the bottom
     * of the type row. It stays 0 until the first window focus change sets it.
     */
    private int popup_height;
    private TextView leaveTimetx;
    private Button commit;
    private EditText reasonetx;
    /**
     * Start date as a yyyy-MM-dd string, sent unchanged to ApplyLeave.
     */
    private String beginDate;
    /**
     * Days requested, starting at 1. setLeaveTimetx keeps it within 1..maxLeaveTime.
     */
    private int leaveTime = 1;
    /**
     * Upper bound for leaveTime. It stays 3 until the first loaded type gives a number that
     * parses.
     */
    private int maxLeaveTime = 3;
    /**
     * Null until the types load. DoLeave refuses to submit while it is null and fetches the types
     * again.
     */
    private FSLeaveType currentType;
    private TitleBar titleBar;

    /**
     * Row positions in the popup index straight into this list, so the adapter and the item click
     * must share the same instance.
     */
    private List<FSLeaveType> typeList;
    private PreLeaveAdapter typeAdp;
    int i = 1;

    /**
     * InitView must run before GetLeaveType, because the network callback writes into leave_type
     * and reads currentType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leavelesson);
        initBar();
        InitView();
        GetLeaveType();
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle("在线请假");
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                PreOffLessonActivity.this.finish();
            }
        });

        titleBar.setRightRightBt(R.string.recordimg);
        titleBar.setOnRightRightClickListener(new TitleBar.OnRightRightClickListener() {
            @Override
            public void onClick() {
                PreOffLessonActivity.this.startActivity(new Intent(PreOffLessonActivity.this, OffLeasonRecordActivity.class));
            }
        });

    }

    /*
        **
        * 获取请假类型
        */
    private void GetLeaveType() {
        // The spinner is dismissed in the callback whether or not the result is usable.
        DialogUtils.dialogShow(this, "");
        TaskUtils.GetLeaveType(new BaseRequestCallBack() {
            @Override
            public <T> void onCompleted(List<T> result) {
                DialogUtils.dialogDismiss();
                if (result != null) {
                    // Only the first element of the result is read, as a FSLeaveTypeBack. A code
                    // of "0" with non-null data counts as success.
                    FSLeaveTypeBack FSltb = (FSLeaveTypeBack) result.get(0);

                    if (FSltb != null && FSltb.getCode().equals("0") && FSltb.getData() != null) {
                        typeList = FSltb.getData();
                        // A popup built before this answer shows the new list.
                        if (typeAdp != null) {
                            typeAdp.setList(typeList);
                        }
                        if (typeList.size() > 0) {
                            // currentType is assigned before setLeaveType because setLeaveType
                            // ignores any call while currentType is still null.
                            currentType = typeList.get(0);
                            setLeaveType(currentType);
                            try {
                                // The cap comes from the first type only. If the value does not
                                // parse, the previous cap (3 by default) stays, and picking
                                // another type from the popup does not change it.
                                maxLeaveTime = Integer.parseInt(typeList.get(0).getMaxLeaveTime());
                            } catch (Exception e) {

                            }
                        }
                    } else {
                        App.getInstance().showToast("无法获取请假类型");
                    }
                } else {
                    App.getInstance().showToast("无法获取请假类型");
                }
            }
        });
    }

    /**
     * Recomputed on every focus change. For example, a 1920 px screen with a 60 px status bar and
     * the row ending at 400 gives 1920 − 60 − 400 = 1460.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (cour_info_layout != null) {
            popup_height = DensityUtils.getScreenHeight(this)
                    - DensityUtils.getStatusHeight(this)
                    - cour_info_layout.getBottom();
        }

    }

    private void InitView() {
        beginTimetx = (TextView) findViewById(R.id.begin_timetx);
        beginTimetx.setOnClickListener(this);

        right_course = (TextView) findViewById(R.id.right_course);
        type = (TextView) findViewById(R.id.type);
        type.setOnClickListener(this);
        cour_info_layout = (RelativeLayout) findViewById(R.id.type_info_layout);
        leave_type = (TextView) findViewById(R.id.leave_type);
        cour_info_layout.setOnClickListener(this);

        leaveTimetx = (TextView) findViewById(R.id.offdays);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.down).setOnClickListener(this);

        commit = (Button) findViewById(R.id.commit);
        reasonetx = (EditText) findViewById(R.id.reasonetx);
        commit.setOnClickListener(this);
        // The form opens with today's date already filled in as the start date.
        setBeginTimeTx(DateUtil.TimeToString(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd")));
    }

    /**
     * Runs once, on the first tap of the type row. Picking a row sets that type and closes the
     * popup. Closing the popup restores the glyph next to the type row.
     */
    private void InitPopup() {
        inflater = getLayoutInflater();
        popup_view = inflater.inflate(R.layout.leave_course_list, null);

        leave_popu_cour_list = (ListView) popup_view.findViewById(R.id.leave_popu_cour_list);
        typeAdp = new PreLeaveAdapter(this);
        typeAdp.setList(typeList);
        leave_popu_cour_list.setAdapter(typeAdp);
        leave_popu_cour_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setLeaveType(typeList.get(position));
                popup_course.dismiss();
            }
        });
        popup_course = new PopupWindow(popup_view,
                DensityUtils.getScreenWidth(this), popup_height);
        // The transparent background, together with outside-touchable and focusable, lets a tap
        // outside the popup or a back press close it.
        popup_course.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.transparent));
        popup_course.setOutsideTouchable(true);
        popup_course.setFocusable(true);
        popup_course.setAnimationStyle(android.R.style.Animation_InputMethod);

        popup_course.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                right_course.setText(Html.fromHtml("&#xe632;"));
            }
        });

    }

    /**
     * Does nothing while currentType is null. Otherwise it stores the given type and shows its
     * name.
     */
    private void setLeaveType(FSLeaveType leaveType) {
        if (currentType != null) {
            this.currentType = leaveType;
            leave_type.setText(currentType.getTypeName());
        }
    }

    private void setBeginTimeTx(String date) {
        this.beginDate = date;

        beginTimetx.setText(beginDate);
    }

    /**
     * count is +1 or −1. The new value is checked before it is applied: with leaveTime 3 and max
     * 3, +1 gives 4, so a toast appears and nothing changes. With leaveTime 1, −1 gives 0 and is
     * refused the same way.
     */
    private void setLeaveTimetx(int count) {
        if (leaveTime + count < 1) {
            App.getInstance().showToast("最少请假1天");
        } else if (leaveTime + count > maxLeaveTime) {
            App.getInstance().showToast("最多请假" + maxLeaveTime + "天");
        } else {
            // The label and the field are both set from the same sum, so they always match.
            leaveTimetx.setText("" + (leaveTime + count));
            this.leaveTime += count;
        }
    }


    /**
     * A reason is required first, then a selected type. The day count is sent as a string, along
     * with the type's guid and name.
     */
    private void DoLeave() {
        String reason = reasonetx.getEditableText().toString();
        if (reason.length() > 0) {
            if (currentType != null) {
                DialogUtils.dialogShow(this);
                TaskUtils.ApplyLeave(beginDate, "" + leaveTime, currentType.getLeaveTypeGuid(), currentType.getTypeName(), reason, new BaseRequestCallBack() {
                    @Override
                    public <T> void onCompleted(List<T> result) {
                        DialogUtils.dialogDismiss();
                        if (result != null) {
                            BaseResult br = (BaseResult) result.get(0);
                            // On code "0" the reason box is cleared and the record screen is
                            // opened on top of this one.
                            if (br != null && br.getCode().equals("0")) {
                                App.getInstance().showToast("请假成功，请等待老师审核！");
                                reasonetx.setText("");
                                startActivity(new Intent(PreOffLessonActivity.this, OffLeasonRecordActivity.class));
                            } else if (br != null) {
                                App.getInstance().showToast(br.getTips());
                            }
                        } else {
                            App.getInstance().showToast("请假失败");
                        }
                    }
                });
            } else {
                // With no type loaded yet, the types are fetched again and the user is asked to
                // pick one.
                GetLeaveType();
                App.getInstance().showToast("选择请假类型");
            }
        } else {
            App.getInstance().showToast("请输入请假理由");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                DoLeave();
                break;
            case R.id.begin_timetx:
                // Choosing a date replaces beginDate with the picked millis formatted as
                // yyyy-MM-dd. Cancelling keeps the current date.
                MyDateTimePickerDialogUtils.mDialogDataElderShow(this, getSupportFragmentManager(), new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        PreOffLessonActivity.this.setBeginTimeTx(DateUtil.TimeToString(millseconds, new SimpleDateFormat("yyyy-MM-dd")));
                    }

                    @Override
                    public void onCancle(TimePickerDialog timePickerView) {

                    }
                });
                break;
            case R.id.add:
                setLeaveTimetx(1);
                break;
            case R.id.down:
                setLeaveTimetx(-1);
                break;
            case R.id.type_info_layout:
                // The popup is built on first open only, so it is handed popup_height as it is at
                // that moment. GetLeaveType hands it each type list that arrives later.
                if (popup_course == null) {
                    InitPopup();
                }
                // The glyph is swapped while the popup is open, and the popup's dismiss listener
                // swaps it back.
                right_course.setText(Html.fromHtml("&#xe69d;"));
                popup_course.showAtLocation(cour_info_layout, Gravity.BOTTOM,
                        0, 0);
                break;
            default:
                break;
        }
    }
}
