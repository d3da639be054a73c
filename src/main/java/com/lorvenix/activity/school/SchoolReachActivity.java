/*
 * Shows the current school's teaching achievements in a pull-to-refresh grid and keeps each item's
 * click count in step with the detail screen. onCreate registers a local broadcast receiver,
 * builds the title bar and grid, then loads the list behind a blocking dialog; a pull refresh
 * loads it again without the dialog. Both loads share one callback that passes the data to
 * setAchiement, which refills the shared reachList in place so the adapter, holding that same
 * list, sees the change. The receiver adds a click to the matching item when the detail screen
 * reports a view, and onDestroy unregisters it.
 */
package com.lorvenix.activity.school;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lorvenix.adapter.ReachAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.Achievement;
import com.lorvenix.data.AchievementListBack;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

public class SchoolReachActivity extends MyBaseActivity {
    private TitleBar titleBar;
    private PullToRefreshGridView reachListView;
    private ReachAdapter adapter;
    /**
     * Created once in initView and handed to the adapter, so later loads must clear and refill
     * this same list rather than replace it, or the grid would keep showing the old one.
     */
    private List<Achievement> reachList;

    private ImageView noneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edureach);
        // Registered before the first load and removed in onDestroy; the action string must match
        // the one the detail screen sends.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("com.lorvenix.connent.addReachCount"));
        initBar();
        initView();

        getAchievementlist(0);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.lorvenix.connent.addReachCount".equals(intent.getAction())) {
                addCount(intent.getStringExtra("guid"));
            }
        }
    };

    /**
     * Every entry whose guid matches gets one more click, so duplicates all rise, for example 7
     * becomes 8; a guid not in the list changes nothing but still redraws the grid.
     */
    private void addCount(String guid) {
        if (reachList != null && guid != null) {
            for (int i = 0; i < reachList.size(); i++) {
                if (guid.equals(reachList.get(i).getAchievementGuid())) {
                    reachList.get(i).setClickCount(reachList.get(i).getClickCount() + 1);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle(R.string.fun_reach);
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                SchoolReachActivity.this.finish();
            }
        });
    }

    private void initView() {
        reachListView = (PullToRefreshGridView) findViewById(R.id.reach);
        reachList = new ArrayList<Achievement>();
        adapter = new ReachAdapter(this);
        adapter.setList(reachList);
        reachListView.setAdapter(adapter);
        reachListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                noneView.setVisibility(View.GONE);
                getAchievementlist(1);
            }

        });

        noneView = (ImageView) findViewById(R.id.noneview);
    }

    /**
     * num 0 marks the first load and shows the blocking dialog; the pull refresh passes 1 and
     * relies on the grid's own indicator.
     */
    private void getAchievementlist(int num) {
        if (num == 0) {
            DialogUtils.dialogShow(this);
        }

        TaskUtils.GetTeachingAchievementList(App.getInstance().getLoginInfo().getCurrentSchool(),
                new BaseRequestCallBack() {
                    @Override
                    public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
                        super.onError(httpStatusCode, result, httpResponse);
                        reachListView.onRefreshComplete();
                    }

                    @Override
                    public <T> void onCompleted(List<T> result) {
                        reachListView.onRefreshComplete();
                        DialogUtils.dialogDismiss();
                        if (result != null) {
                            // Only the first element of the result is read; a code of "0" with a
                            // non-empty data list counts as success.
                            AchievementListBack acl = (AchievementListBack) result.get(0);
                            if (acl != null && acl.getCode().equals("0") && acl.getData() != null
                                    && acl.getData().size() > 0) {
                                setAchiement(acl.getData());
                            } else {
                                setAchiement(null);
                            }
                        } else {
                            setAchiement(null);
                        }
                    }
                });

    }

    /**
     * A null or empty list leaves the current items in place, and the placeholder appears only
     * when the adapter has nothing at all. Example: 5 items shown, a refresh fails, the grid still
     * shows 5 and the placeholder stays hidden.
     */
    private void setAchiement(List<Achievement> alist) {
        if (alist != null && alist.size() > 0) {
            reachList.clear();
            reachList.addAll(alist);
            adapter.notifyDataSetChanged();
        }

        if (adapter.getCount() > 0) {
            noneView.setVisibility(View.GONE);
        } else {
            noneView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
