/*
 * Shows one lesson's leave details, passed in as a serialized Leave, and lets the user submit a
 * leave reason while that lesson still allows a request. onCreate reads the extra first, then
 * initBar and initView look up the views before initTextView fills them, so that order must stay.
 * Leave.canApply decides whether the reason box and submit button appear; a lesson that already
 * has a leave shows its state text instead. LeaveCourse sends the trimmed reason with the course
 * GUID and, on result code "0", returns RESULT_OK and closes, which is the result
 * OffLessonActivity's onActivityResult checks before reloading its list.
 */
package com.lorvenix.activity.school;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.data.Leave;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.util.List;

public class OffLeasonInfoActivity extends MyBaseActivity {

    /**
     * Extra key under which the caller puts the lesson; onCreate reads it with getSerializable, so
     * the value must be a Serializable Leave.
     */
    public static final String LEAVEGUID = "leaveguid";
    private TitleBar titleBar;
    /**
     * 布局
     */
    private LinearLayout leavelayout;
    private LinearLayout statelayout;
    private LinearLayout reasonlayout;
    private EditText reason;
    private TextView name;
    private TextView date;
    private TextView time;
    private TextView place;
    private TextView teacher;
    private TextView state;
    private TextView reasontx;
    private Button order;
    /**
     * Lesson shown on this screen; when it is null, initTextView changes nothing and the submit
     * click only shows a toast.
     */
    private Leave mLeave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_off_leason_info);

        mLeave = (Leave) getIntent().getExtras().getSerializable(LEAVEGUID);

        initBar();
        initView();
        initTextView();
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle("在线请假");
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Submitting needs a lesson because LeaveCourse reads its course GUID.
                case R.id.order:
                    if(mLeave != null)
                        LeaveCourse();
                    else
                        App.getInstance().showToast("当前课程为空");
                    break;
                default:
                    break;
            }
        }
    };

    private void initView() {
        leavelayout = (LinearLayout) findViewById(R.id.leavelayout);
        // Tapping the page background closes the soft keyboard that the reason box opened.
        leavelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(leavelayout.getWindowToken(), 0);
            }
        });

        leavelayout = (LinearLayout) findViewById(R.id.leavelayout);
        statelayout = (LinearLayout) findViewById(R.id.statelayout);
        reasonlayout = (LinearLayout) findViewById(R.id.reasonlayout);
        reason = (EditText) findViewById(R.id.reason);
        name = (TextView) findViewById(R.id.name);
        date = (TextView) findViewById(R.id.date);
        time = (TextView) findViewById(R.id.time);
        place = (TextView) findViewById(R.id.place);
        teacher = (TextView) findViewById(R.id.teacher);
        state = (TextView) findViewById(R.id.state);
        reasontx = (TextView) findViewById(R.id.reasontx);
        order = (Button) findViewById(R.id.order);
        order.setOnClickListener(listener);
    }

    public void initTextView() {
        if(mLeave != null) {
            name.setText(mLeave.getCourseName());
            date.setText(StringUtil.TimeToTime(mLeave.getCourseDate(), null, "yyyy年MM月dd日"));
            time.setText(mLeave.getClassSectionName());
            place.setText(mLeave.getClassroomName());
            teacher.setText(StringUtil.getText(mLeave.getTeacherNames(), "无"));
            // The reason-display row is hidden whatever canApply returns.
            reasonlayout.setVisibility(View.GONE);

            // A lesson that can no longer be applied for has a leave on record, so input and
            // button are hidden and its state text is shown; otherwise the state row is hidden and
            // the form stays.
            if (!mLeave.canApply()) {
                reason.setVisibility(View.GONE);
                order.setVisibility(View.GONE);
                state.setText(mLeave.getStateString());
            } else {
                statelayout.setVisibility(View.GONE);
                reasonlayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 请假
     */
    private void LeaveCourse() {
        // Input of only spaces trims to empty and is rejected with a toast before any request is
        // sent.
        String Reason = reason.getEditableText().toString().trim();
        if (Reason.length() > 0) {
            DialogUtils.dialogShow(this, "");
            TaskUtils.AddLeave(mLeave.getCourseGuid(), Reason, new BaseRequestCallBack() {
                @Override
                public <T> void onCompleted(List<T> result) {
                    // The loading dialog opened above is closed first, so it goes away whatever
                    // the response holds.
                    DialogUtils.dialogDismiss();
                    BaseResult back = (BaseResult) result.get(0);
                    if (back != null) {
                        // The server's tip text is shown on success and on failure; only code "0"
                        // counts as success and closes the screen with RESULT_OK.
                        App.getInstance().showToast(back.getTips());
                        if (back.getCode().equals("0")) {
                            OffLeasonInfoActivity.this.setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        App.getInstance().showToast("请假失败");
                    }
                }
            });
        } else {
            App.getInstance().showToast("请输入请假理由");
        }
    }

}
