/*
 * Lists activities fetched through TaskUtils.GetDo in a pull-to-refresh list, with an empty-state
 * image when there are no rows. Tapping a row opens ActivityInfoActivity with that MyActivity
 * serialized into the intent. An OrderReciver is registered on LocalBroadcastManager in onCreate
 * and unregistered in onDestroy. When it receives ACTION_ORDER_ACTIVITY with a DoGuid, it marks
 * the matching entries as applied, so the list reflects a sign-up made on the detail screen.
 */
package com.lorvenix.activity.school;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvenix.adapter.ActivityAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.data.MyActivity;
import com.lorvenix.data.MyActivityListBack;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

public class ActivityListActivity extends MyBaseActivity {
    private TitleBar titleBar;

    private PullToRefreshListView listview;
    /**
     * This is the same list object given to the adapter. It is changed only in place, through
     * clear and addAll, so the adapter always sees the current rows.
     */
    private List<MyActivity> activityList;
    private ActivityAdapter adapter;
    private ImageView noneView;

    private final int requestCode = 1;
    public static final String ActivityKey = "activity";
    /**
     * ActivityInfoActivity sends this action after a successful sign-up.
     */
    public static final String ACTION_ORDER_ACTIVITY = "com.lorvenix.connect.ORDER_ACTIVITY";
    LocalBroadcastManager mLocalBroadcastManager;
    private OrderReciver orderReciver = new OrderReciver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_list);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);// 实例化
        IntentFilter intentFilter = new IntentFilter();// 创建IntentFilter对象
        intentFilter.addAction(ACTION_ORDER_ACTIVITY);
        mLocalBroadcastManager.registerReceiver(orderReciver, intentFilter);

        initBar();
        initView();
        getActivityList(0);

    }


    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle(R.string.fun_activity);
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }


    private void initView(){
        listview = (PullToRefreshListView)findViewById(R.id.activitylist);
        noneView = (ImageView)findViewById(R.id.noneview);
        activityList = new ArrayList<MyActivity>();
        adapter = new ActivityAdapter(this);
        adapter.setList(activityList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new BListener());
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The empty image is hidden while refreshing, and setActivityList decides afresh
                // whether to show it.
                noneView.setVisibility(View.GONE);
                getActivityList(1);
            }
        });
    }

    /**
     * A mode of 0, used for the first load, shows the blocking dialog. A pull refresh passes 1 and
     * relies on the pull header instead.
     */
    private void getActivityList(int mode){
        if(mode==0){
            DialogUtils.dialogShow(this,"");
        }
        TaskUtils.GetDo(new BaseRequestCallBack() {
            @Override
            public void onError(int httpStatusCode, String result, HttpResponse response) {
                listview.onRefreshComplete();
                super.onError(httpStatusCode, result, response);
                // Passing null keeps any rows already shown and only updates the empty image.
                setActivityList(null);
            }

            @Override
            public <T> void onCompleted(List<T> list) {
                // The dismiss runs for both modes, even when no dialog was shown.
                DialogUtils.dialogDismiss();
                listview.onRefreshComplete();
                if(list!=null){
                    MyActivityListBack data = (MyActivityListBack)list.get(0);
                    // A missing or empty data list is treated the same as a failed request.
                    if(data!=null&&data.getData()!=null&&data.getData().size()>0) {
                        setActivityList(data.getData());
                    }else{
                        setActivityList(null);
                    }
                }else{
                    setActivityList(null);
                }
            }
        });
    }


    public void setActivityList(List<MyActivity> activityLis){
        // A null or empty list leaves the current rows in place, so a failed refresh does not
        // clear the screen. For example, with 3 rows shown and an empty result, the 3 rows stay
        // and the empty image stays hidden.
        if(activityLis!=null&&activityLis.size()>0) {
            activityList.clear();
            activityList.addAll(activityLis);
            adapter.notifyDataSetChanged();
        }

        if(adapter.getCount()>0){
            noneView.setVisibility(View.GONE);
        }else{
            noneView.setVisibility(View.VISIBLE);
        }
    }


    public void changeActivity(String guid){
        if(activityList!=null&&activityList.size()>0){
            for(int i=0;i<activityList.size();i++){
                MyActivity temp = activityList.get(i);
                // Every matching entry is marked, not only the first, and the adapter is notified
                // for each match.
                if(temp.getDoGuid().equals(guid)){
                    activityList.get(i).setApplyDoGuid("1");
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public class BListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Position i counts the header row the pull-to-refresh list puts at position 0, hence
            // i-1. Tapping the first activity gives i=1, which is index 0, and i equal to the size
            // still maps to the last entry.
            if(activityList!=null&&activityList.size()>=i){
                Intent intent = new Intent(ActivityListActivity.this,ActivityInfoActivity.class);
                intent.putExtra(ActivityInfoActivity.DOGUID,(Serializable) activityList.get(i-1));
                // The request code 1 equals ActivityInfoActivity.ORCode. This class does not
                // override onActivityResult, so the sign-up state arrives through the broadcast
                // instead.
                startActivityForResult(intent,requestCode);
            }
        }
    }


    public class OrderReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_ORDER_ACTIVITY)) {
                String guid = intent.getStringExtra(ActivityKey);
                changeActivity(guid);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so the receiver does not outlive the
        // activity.
        mLocalBroadcastManager.unregisterReceiver(orderReciver);
    }
}
