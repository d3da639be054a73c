/*
 * Lists the courses that already have a booking record and keeps that list current as bookings are
 * cancelled. onCreate takes the "CourseList" extra and keeps only entries that have a member
 * course guid or an apply guid. Tapping a row opens ApplyCourseActivity for that course. While the
 * screen is alive, a local receiver for "com.lorvenix.home.Action.CancelCourse" removes entries by
 * apply guid and toggles the empty image. The receiver is registered in onCreate and unregistered
 * in onDestroy.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvenix.adapter.ApplyCourseListAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.data.Course;
import com.lorvenix.home.R;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.view.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 预约记录
 */
public class ApplyCourseListActivity extends MyBaseActivity {
    TitleBar titleBar;
    PullToRefreshListView listView;
    ImageView noneView;
    ApplyCourseListAdapter adapter;
    /**
     * Filtered copy of the extras list; the cancel receiver removes entries from it.
     */
    private List<Course> courseList;
    /**
     * Defaults to true when the extra is absent and is handed to the adapter.
     */
    private boolean isAppointmentCourseState;//预约课程

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection);
        // Paired with unregisterReceiver in onDestroy, so the receiver only runs while this screen
        // exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(CancelReciver,//
                new IntentFilter("com.lorvenix.home.Action.CancelCourse"));
        Bundle byt = getIntent().getExtras();
        isAppointmentCourseState = getIntent().getBooleanExtra("isAppointmentCourseState", true);
        List<Course> temp = (List<Course>) byt.getSerializable("CourseList");
        courseList = new ArrayList<>();
        if (temp != null) {
            for (int i = 0; i < temp.size(); i++) {
                // A course is kept when either guid is set. A pending course with only an apply
                // guid is kept; one with neither guid is dropped.
                if (!StringUtil.GuidIsNull(temp.get(i).getMemberCourseGuid()) || !StringUtil.GuidIsNull(temp.get(i).getApplyCourseGuid()))
                    courseList.add(temp.get(i));
            }
        }
        initBar();
        initView();
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle("预约记录");
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.collist);
        noneView = (ImageView) findViewById(R.id.noneview);
        adapter = new ApplyCourseListAdapter(this);
        adapter.setList(courseList);
        adapter.setAppointmentCourseState(isAppointmentCourseState);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ApplyCourseListActivity.this, ApplyCourseActivity.class);
                // Item positions run one ahead of courseList, so the row at position 1 opens
                // courseList.get(0).
                intent.putExtra(ApplyCourseActivity.COURSE, (Serializable) courseList.get(i - 1));
                startActivity(intent);
            }
        });
        // The empty image shows only when the filtered list has no rows; the receiver repeats this
        // check after removals.
        if (adapter.getCount() > 0) {
            noneView.setVisibility(View.GONE);
        } else {
            noneView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(CancelReciver);
    }

    BroadcastReceiver CancelReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.lorvenix.home.Action.CancelCourse".equals(intent.getAction())) {
                String mGuid = intent.getStringExtra("ApplyCourseGuid");
                // A missing "ApplyCourseGuid" extra leaves the list untouched.
                if (mGuid != null) {
                    boolean changed = false;
                    for (int i = 0; i < courseList.size(); i++) {
                        // Matching is on the apply guid only, so entries that are found only
                        // through a member course guid are never removed here.
                        if (mGuid.equals(courseList.get(i).getApplyCourseGuid())) {
                            courseList.remove(i);
                            changed = true;
                        }
                    }
                    // The adapter is refreshed and the empty image rechecked only when something
                    // was actually removed.
                    if (changed) {
                        adapter.notifyDataSetChanged();
                        if (adapter.getCount() > 0) {
                            noneView.setVisibility(View.GONE);
                        } else {
                            noneView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    };
}
