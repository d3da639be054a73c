/*
 * Lists the user's lessons in two tabs: lessons that still accept a leave request and lessons that
 * already have one. GetLeaveData fetches all lessons, SetData splits them by Leave.canApply into
 * havenlist and haslist, and the adapter is pointed at whichever list currentState names. The tab
 * buttons only swap the adapter's list and the button colors, without a new request. A pull, or a
 * return with RESULT_OK to onActivityResult, fetches and splits the lessons again.
 */
package com.lorvenix.activity.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvenix.adapter.OffLessonAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.data.Leave;
import com.lorvenix.data.LeaveList;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

public class OffLessonActivity extends MyBaseActivity {

    /**
     * Request code that onActivityResult checks; a screen started with it that finishes with
     * RESULT_OK, as OffLeasonInfoActivity does after a submitted leave, causes a reload.
     */
    public static final int RequestCode = 0x01;

    /**
     * Tab markers kept in currentState: HASSTATE for lessons that already have a leave, HAVENSTATE
     * for lessons still open to a request, which is the starting tab.
     */
    private static final int HASSTATE = 2;
    private static final int HAVENSTATE = 1;

    private TitleBar titleBar;
    private PullToRefreshListView offlistview;
    /**
     * Static, so every instance of this activity shares them; initView replaces both with new
     * lists each time an instance is created.
     */
    private static List<Leave> havenlist;
    private static List<Leave> haslist;
    private OffLessonAdapter offAdapter;
    private ImageView noneView;
    private Button has;
    private Button haven;
    private int currentState = HAVENSTATE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.offlesson);
        initBar();
        initView();

        GetLeaveData(0);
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
            int key = v.getId();
            switch (key) {
                case R.id.has:
                    // The selected tab's text turns yellow and the other tab's returns to scolor.
                    has.setTextColor(getResources().getColor(R.color.yellow));
                    haven.setTextColor(getResources().getColor(R.color.scolor));
                    changeData(haslist, HASSTATE);
                    break;
                case R.id.haven:
                    has.setTextColor(getResources().getColor(R.color.scolor));
                    haven.setTextColor(getResources().getColor(R.color.yellow));
                    changeData(havenlist, HAVENSTATE);
                    break;
                default:
                    break;
            }
        }
    };

    private void SetData(List<Leave> list) {
        // A null or empty response leaves both lists and the adapter unchanged, so the last loaded
        // rows stay visible and only the empty-image check below runs.
        if (list != null && list.size() > 0) {
            haslist.clear();
            havenlist.clear();
            for (int i = 0; i < list.size(); i++) {
                // Example: of three lessons where two return canApply true and one false,
                // havenlist gets two and haslist one, and the default tab shows two rows.
                if (!list.get(i).canApply()) {    //有请假信息
                    haslist.add(list.get(i));
                } else    //没请假信息
                {
                    havenlist.add(list.get(i));
                }
            }

            // Both tabs are refilled, but only the tab the user is on is handed to the adapter.
            if (currentState == HAVENSTATE)
                offAdapter.setList(havenlist);
            else
                offAdapter.setList(haslist);
            offlistview.setAdapter(offAdapter);
        }
        if (offAdapter.getCount() > 0) {
            noneView.setVisibility(View.GONE);
        } else {
            noneView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Points the adapter at a list that is already split and records it as the current tab, so the
     * next SetData keeps showing the same tab.
     */
    public void changeData(List<Leave> l, int state) {
        currentState = state;
        offAdapter.setList(l);
        offAdapter.notifyDataSetChanged();
        if (offAdapter.getCount() > 0) {
            noneView.setVisibility(View.GONE);
        } else {
            noneView.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        has = (Button) findViewById(R.id.has);
        haven = (Button) findViewById(R.id.haven);
        has.setOnClickListener(listener);
        haven.setOnClickListener(listener);

        // Created before the adapter is given havenlist, so the adapter starts on an empty list of
        // open lessons.
        haslist = new ArrayList<Leave>();
        havenlist = new ArrayList<Leave>();
        offlistview = (PullToRefreshListView) findViewById(R.id.offlistview);
        offlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                GetLeaveData(1);
                // The empty image is hidden while the pull runs; SetData or the error callback sets
                // it again when the response arrives.
                noneView.setVisibility(View.GONE);
            }
        });
        offAdapter = new OffLessonAdapter(this);
        offAdapter.setList(havenlist);
        offlistview.setAdapter(offAdapter);
        // The empty image is looked up last; the first code that uses it runs in a pull or request
        // callback, after this method has returned.
        noneView = (ImageView) findViewById(R.id.noneview);
    }

    private void GetLeaveData(final int refreshType) {
        // Type 0 blocks with a dialog for the first load and for the reload after a returned
        // result; type 1 comes from a pull.
        if (refreshType == 0) {
            DialogUtils.dialogShow(this, "");
        }

        TaskUtils.GetLeaveList(new BaseRequestCallBack() {
            @Override
            public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
                super.onError(httpStatusCode, result, httpResponse);
                // The pull indicator is stopped on failure as well, and the empty image the pull
                // hid comes back over an empty tab.
                offlistview.onRefreshComplete();
                if (offAdapter.getCount() == 0) {
                    noneView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public <T> void onCompleted(List<T> result) {
                DialogUtils.dialogDismiss();
                offlistview.onRefreshComplete();

                if (result != null) {
                    LeaveList list = (LeaveList) result.get(0);
                    // Every failure case calls SetData(null), which keeps the previous rows.
                    if (list != null && list.getCode().equals("0") && list.getData() != null && list.getData().size() > 0) {
                        SetData(list.getData());
                    } else {
                        SetData(null);
                    }
                } else
                    SetData(null);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RequestCode && resultCode == RESULT_OK) {
            GetLeaveData(0);
        }
    }
}
