/*
 * Shows the current school's class photo list in a pull-to-refresh list, with an image shown in
 * place of the list when it holds no rows. onCreate builds the title bar and the list views, then
 * starts the first fetch; a downward pull starts a later fetch through the same getPhotoList. Both
 * fetch callbacks end the refresh animation and pass either the rows or null to setList. setList
 * refills the list that initView handed to the adapter and then decides whether the empty image
 * shows.
 */
package com.lorvenix.activity.school;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lorvenix.adapter.TimePhotoAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.ClassPhoto;
import com.lorvenix.data.ClassPhotoHlr;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

/**
 * @Description 班级相册
 */

public class ClassPhotosActivity extends MyBaseActivity
{

    private TitleBar titleBar;
    private PullToRefreshListView tplist;
    private TimePhotoAdapter adapter;
    private ImageView noneView;
    /**
     * Backing rows for the adapter; setList clears and refills this instance in place rather than
     * assigning a new list, so it stays the one passed to the adapter in initView.
     */
    private List<ClassPhoto> list;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_photo);
        initBar();
        initView();
        // initView must run before this call, because both callbacks use tplist, adapter and
        // noneView.
        getPhotoList(0);
    }

    private void initBar()
    {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle(R.string.fun_picture);
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener()
        {
            @Override
            public void onClick()
            {
                finish();
            }
        });
    }

    /**
     * type 0 marks the first load and shows the blocking dialog; the pull-to-refresh path passes 1
     * and relies on the list's own refresh indicator instead.
     */
    private void getPhotoList(int type)
    {

        if (type == 0)
        {
            DialogUtils.dialogShow(this);
        }

        TaskUtils.GetClassPhotoList(
                App.getInstance().getLoginInfo().getCurrentSchool(),
                new BaseRequestCallBack()
                {
                    @Override
                    public void onError(int httpStatusCode, String result, HttpResponse httpResponse)
                    {
                        super.onError(httpStatusCode, result, httpResponse);
                        DialogUtils.dialogDismiss();
                        tplist.onRefreshComplete();
                        setList(null);
                    }

                    @Override
                    public <T> void onCompleted(List<T> result)
                    {
                        DialogUtils.dialogDismiss();
                        tplist.onRefreshComplete();
                        if (result != null)
                        {
                            ClassPhotoHlr cp = (ClassPhotoHlr) result.get(0);
                            // A response counts as usable only with code "0" and at least one row;
                            // anything else goes to setList(null), which keeps the rows already
                            // shown.
                            if (cp != null && cp.getCode().equals("0") && cp.getData() != null && cp.getData().size() > 0)
                            {
                                setList(cp.getData());
                            }
                            else
                            {
                                setList(null);
                            }
                        }
                        else
                        {
                            setList(null);
                        }
                    }
                });
    }


    /**
     * Null or empty input leaves the current rows untouched, so a failed refresh after a good load
     * still shows the old photos; the empty image is then chosen from the adapter's count, not
     * from the argument.
     */
    public void setList(List<ClassPhoto> list)
    {
        if (list != null && list.size() > 0)
        {
            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }
        if (adapter.getCount() > 0)
        {
            noneView.setVisibility(View.GONE);
        }
        else
        {
            noneView.setVisibility(View.VISIBLE);
        }
    }

    private void initView()
    {
        tplist = (PullToRefreshListView) findViewById(R.id.tplist);
        list = new ArrayList<ClassPhoto>();
        adapter = new TimePhotoAdapter(this);
        adapter.setList(list);
        tplist.setAdapter(adapter);
        // Pauses Universal Image Loader requests while the list scrolls or flings, as set by the
        // two true flags.
        tplist.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        tplist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                getPhotoList(1);
                // Hides the empty image while the pull is in progress; setList shows it again if
                // the reload leaves the adapter empty.
                noneView.setVisibility(View.GONE);
            }
        });

        noneView = (ImageView) findViewById(R.id.noneview);
    }
}
