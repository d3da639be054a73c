/*
 * Lists the available courses in a pull-to-refresh list and opens CourseInfoActivity for the
 * tapped one. onCreate builds the views, then calls getLessonList(0) for the first load; a pull
 * calls getLessonList(1). Both paths end in setList, which refills the Dlist instance the adapter
 * holds and toggles the empty image.
 */
package com.lorvenix.activity.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvenix.adapter.CourseListAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.data.D_LessonList;
import com.lorvenix.data.D_LessonListHlr;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

public class CourseListActivity extends MyBaseActivity {
    private TitleBar titleBar;
    public int requestCode = 101;
    private PullToRefreshListView charlist;
    private CourseListAdapter charAdapter;
    /**
     * The backing list is shared with charAdapter in InitW. setList only clears and refills it and
     * never replaces it, so the adapter keeps seeing the current data.
     */
    private List<D_LessonList> Dlist;
    private ImageView noneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charact);

        initBar();
        InitW();
        getLessonList(0);
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle(R.string.fun_course);
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }


    private void InitW() {
        charlist = (PullToRefreshListView) findViewById(R.id.charlist);
        charlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The empty image is hidden while refreshing; setList shows it again if the
                // adapter still has no rows.
                noneView.setVisibility(View.GONE);
                getLessonList(1);
            }
        });
        Dlist = new ArrayList<D_LessonList>();
        charAdapter = new CourseListAdapter(this);
        charAdapter.setList(Dlist);
        charlist.setAdapter(charAdapter);
        charlist.setOnItemClickListener(new itemlistener());

        noneView = (ImageView) findViewById(R.id.noneview);
    }


    class itemlistener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The pull-to-refresh list counts its header as position 0, so position 1 maps to
            // Dlist index 0. The tapped entry itself is passed as the extra that
            // CourseInfoActivity reads.
            if (Dlist != null && Dlist.size() > 0) {
                Intent intent = new Intent(CourseListActivity.this, CourseInfoActivity.class);
                intent.putExtra(CourseInfoActivity.LESSONGUID,
                        (Serializable) Dlist.get(position - 1));
                startActivity(intent);
            }
        }
    }

    public void getLessonList(int type) {
        // Type 0 is the first load and shows the loading dialog; type 1 comes from a pull, which
        // has its own refresh indicator.
        if (type == 0) {
            DialogUtils.dialogShow(this,"");
        }
        TaskUtils.GetLessonList(new BaseRequestCallBack() {
            @Override
            public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
                super.onError(httpStatusCode, result, httpResponse);
                // onRefreshComplete ends the pull state on the error path and the completed path
                // alike; without it the header would stay in its refreshing state.
                charlist.onRefreshComplete();
                setList(null);
            }

            @Override
            public <T> void onCompleted(List<T> result) {
                DialogUtils.dialogDismiss();
                charlist.onRefreshComplete();
                D_LessonListHlr back = result == null ? null : (D_LessonListHlr) result.get(0);
                if (back != null && back.IsSuccess()) {
                    setList(back.getData());
                } else {
                    setList(null);
                }
            }
        });
    }

    public void setList(List<D_LessonList> list) {
        // A null or empty list leaves the current rows in place. A failed refresh after five rows
        // were loaded still shows five rows and keeps the empty image hidden; the image appears
        // only when the adapter has no rows at all.
        if (list != null && list.size() > 0) {
            Dlist.clear();
            Dlist.addAll(list);
            charAdapter.notifyDataSetChanged();
        }
        if (charAdapter.getCount() > 0) {
            noneView.setVisibility(View.GONE);
        } else {
            noneView.setVisibility(View.VISIBLE);
        }
    }

}
