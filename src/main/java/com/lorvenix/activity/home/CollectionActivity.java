/*
 * Shows the user's collection in a pull-to-refresh list. getCollection fetches it through
 * TaskUtils.GetCollectList on create and on every pull. Both the error and completion callbacks
 * end the refresh indicator and pass their data, or null, to setList. setList fills the single
 * list instance the adapter was given and toggles an empty-state image.
 */
package com.lorvenix.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lorvenix.adapter.CollectionAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.data.Collection;
import com.lorvenix.data.CollectionListHlr;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

/**
 * 我的收藏界面
 */
public class CollectionActivity extends MyBaseActivity {

    private TitleBar titleBar;
    private PullToRefreshListView collist;
    /**
     * Same instance handed to the adapter in initView; setList changes it in place, so assigning a
     * new list here would leave the adapter showing the old one.
     */
    private List<Collection> clist;
    private CollectionAdapter adapter;
    private ImageView noneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection);
        initBar();
        initView();
        getCollection();
    }

    private void initBar(){
        titleBar = (TitleBar)findViewById(R.id.title_bar);
        titleBar.setBarTitle("我的收藏");
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                CollectionActivity.this.finish();
            }
        });
    }

    private void initView(){
        noneView = (ImageView)findViewById(R.id.noneview);
        collist = (PullToRefreshListView)findViewById(R.id.collist);

        // Universal Image Loader pauses image loading while the list scrolls and while it flings.
        collist.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

        collist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The empty image is hidden during a reload; setList decides again once the data
                // arrives.
                noneView.setVisibility(View.GONE);
                getCollection();
            }
        });
        adapter = new CollectionAdapter(this);
        clist = new ArrayList<>();
        adapter.setList(clist);
        collist.setAdapter(adapter);
        // Puts the list into its refreshing state; onRefreshComplete in either callback of
        // getCollection clears it.
        collist.setRefreshing();
    }

    private void getCollection(){
        TaskUtils.GetCollectList(new BaseRequestCallBack(){

            @Override
            public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
                super.onError(httpStatusCode, result, httpResponse);
                // Failure is treated as no data, so rows already shown remain.
                collist.onRefreshComplete();
                setList(null);
            }

            @Override
            public <T> void onCompleted(List<T> result) {
                collist.onRefreshComplete();
                if(result != null){
                    CollectionListHlr back = (CollectionListHlr)result.get(0);
                    if(back != null){
                        setList(back.getData());
                    }else{
                        setList(null);
                    }
                }else{
                    setList(null);
                }
            }
        });
    }

    /**
     * A non-empty list replaces the current rows. Null or empty keeps them and shows the empty
     * image only when nothing is loaded. For example, a failed refresh after three items were
     * shown keeps those three and leaves the image hidden.
     */
    public void setList(List<Collection> list) {
        if (list!= null&&list.size()>0) {
            noneView.setVisibility(View.GONE);
            clist.clear();
            clist.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            if (clist == null || clist.size() == 0) {
                noneView.setVisibility(View.VISIBLE);
            } else {
                noneView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onResume() {
        // Redraws the rows whenever the screen comes back to the foreground.
        adapter.notifyDataSetChanged();
        super.onResume();
    }
}
