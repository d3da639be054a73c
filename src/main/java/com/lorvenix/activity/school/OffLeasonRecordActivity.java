/*
 * Lists the user's past leave records in an expandable list that reloads when pulled down.
 * onCreate builds the views and loads once behind a loading dialog, and a pull reloads without the
 * dialog. Each response is checked for code "0" and a non-empty data list, and setList then either
 * shows that list through a new adapter or shows the empty image.
 */
package com.lorvenix.activity.school;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lorvenix.adapter.LeaveRecordExpandableAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.data.leave.FSLeaveModel;
import com.lorvenix.data.leave.FSLeaveModelListHlr;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.util.List;

import org.apache.http.HttpResponse;

public class OffLeasonRecordActivity extends MyBaseActivity {

    private TitleBar titleBar;
    private LeaveRecordExpandableAdapter offAdapter;

    private ImageView noneview;

    private PullToRefreshExpandableListView listview;
    private ExpandableListView exbListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.offrecord);
        initBar();
        initView();

        GetPreLeaveList(0);
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle("请假记录");
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void initView() {
        noneview = (ImageView) findViewById(R.id.noneview);
        listview = (PullToRefreshExpandableListView) findViewById(R.id.off_record_list);
        exbListView = listview.getRefreshableView();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Type 1 skips the dialog, since the pull header already shows that a load is
                // running.
                GetPreLeaveList(1);
            }
        });
    }

    /**
     * 获取请假列表
     *
     * @param refreshType 刷新类型 0-显示加载框 1-手动刷新
     */
    public void GetPreLeaveList(final int refreshType) {
        if (refreshType == 0) {
            DialogUtils.dialogShow(this, "");
        }
        TaskUtils.GetPreLeaveList(new BaseRequestCallBack() {

            @Override
            public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
                super.onError(httpStatusCode, result, httpResponse);
                // Stops the pull indicator so a failed refresh does not leave the list stuck in
                // its refreshing state.
                listview.onRefreshComplete();
            }

            @Override
            public <T> void onCompleted(List<T> result) {
                DialogUtils.dialogDismiss();
                // Both the dialog and the pull indicator are ended, because either load type may
                // have started this request.
                listview.onRefreshComplete();

                if (result != null) {
                    FSLeaveModelListHlr FSlml = (FSLeaveModelListHlr) result.get(0);

                    // A null result object, a code other than "0", or missing or empty data all
                    // fall through to the empty-image branch.
                    if (FSlml != null && FSlml.getCode().equals("0") && FSlml.getData() != null && FSlml.getData().size() > 0) {
                        setList(FSlml.getData());
                    } else {
                        setList(null);
                    }
                } else {
                    setList(null);
                }
            }
        });
    }

    /**
     * 赋值
     */
    private void setList(List<FSLeaveModel> list) {
        // Callers pass either null or a list with at least one item. Each success builds a fresh
        // adapter, removes the default group arrow and opens the first group; on null any earlier
        // adapter is left set and only the empty image is shown.
        if (list != null) {
            noneview.setVisibility(View.GONE);
            offAdapter = new LeaveRecordExpandableAdapter(this, list);
            exbListView.setGroupIndicator(null);
            exbListView.setAdapter(offAdapter);
            exbListView.expandGroup(0);
        } else
            noneview.setVisibility(View.VISIBLE);
    }
}
