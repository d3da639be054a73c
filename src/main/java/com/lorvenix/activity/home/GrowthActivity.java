/*
 * Shows a paged, pull-to-refresh list of growth records fetched through TaskUtils.GetLine.
 * onCreate loads page 1 behind a blocking dialog. Pulling down resets to page 1, and pulling up
 * asks for currentPage; neither shows the dialog. Each successful response goes through setList
 * and then advances currentPage, so currentPage always names the next page to request. setList
 * clears the shared currentList only while currentPage is still 1, and the empty-state image
 * replaces the list whenever the adapter holds no rows.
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
import com.lorvenix.adapter.GrowthAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.data.GrowUp;
import com.lorvenix.data.GrowUpBack;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

public class GrowthActivity extends MyBaseActivity{
	
	//标题栏
	private TitleBar titleBar;
	
	
	private PullToRefreshListView listView;//成长轨迹
	private GrowthAdapter listAdapter;
	private ImageView noneView;
	
	/**
	 * Backing list handed to the adapter once in initView; later changes mutate this same
	 * instance, so the adapter keeps seeing them.
	 */
	private List<GrowUp> currentList;
	/**
	 * Next page to request: starts at 1, is reset to 1 on pull-down, and is incremented only after
	 * a response whose code is "0".
	 */
	private int currentPage=1;//当前页数
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.growth);
		
		initBar();
		initView();
		
		getList(0, currentPage);
	}
	
	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("成长轨迹");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
	}

	/**
	 * 初始化view
	 */
	private void initView(){
		listView=(PullToRefreshListView) findViewById(R.id.gulist);
		// BOTH enables pull-down to reload from page 1 and pull-up to load the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		currentList=new ArrayList<GrowUp>();
		listAdapter=new GrowthAdapter(this);
		listAdapter.setList(currentList);
		listView.setAdapter(listAdapter);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		
		noneView=(ImageView) findViewById(R.id.noneview);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Resetting before the request makes setList clear the old rows when the page-1
				// response arrives.
				currentPage=1;
				noneView.setVisibility(View.GONE);
				getList(1, currentPage);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getList(1, currentPage);
			}
		});
	}
	
	/**
	 * 获取信息
	 * @param isRef  是否为刷新（0 - 非刷新， 1 - 刷新）
	 * @param index  第几页
	 */
	public void getList(int isRef, int index){
		// Only the first load (isRef 0) shows the dialog; refreshes rely on the pull indicator
		// instead.
		if (isRef == 0) {
			DialogUtils.dialogShow(this);			
		}
		TaskUtils.GetLine(index, new BaseRequestCallBack(){
			@SuppressWarnings("unchecked")
			public <T> void onCompleted(List<T> data) {
				
				DialogUtils.dialogDismiss();
				listView.onRefreshComplete();
				if (data != null) {
					// Only the first element is read; it carries the result code and the page of
					// items.
					GrowUpBack back = (GrowUpBack) data.get(0);
					if (back != null) {
						if (back.getCode().equals("0")) {
							setList(back.getData());
							// Incremented after setList so that a page-1 response still sees
							// currentPage == 1 and clears. Example: the first load requests 1,
							// clears, appends and moves to 2, so the next pull-up requests page 2.
							currentPage++;
						} else {
							// A non-"0" code passes null, which adds nothing but still refreshes
							// the empty-state image.
							setList(null);
						}
					} else {
						setList(null);
					}
				} else {
					setList(null);
				}
			}
			
			@Override
			public void onError(int statusCode, String responseString, HttpResponse httpResponse) {
				super.onError(statusCode, responseString, httpResponse);
				listView.onRefreshComplete();
				setList(null);
			}
		});
	}
	
	/**
	 * 添加数据
	 * @param data
	 */
	public void setList(List<GrowUp> data){
		// Null or empty data leaves the current rows untouched; later pages are appended after the
		// earlier ones.
		if(data!=null&&data.size()>0){
			if(currentPage==1){
				currentList.clear();
			}
			currentList.addAll(data);
			listAdapter.notifyDataSetChanged();
		}
		// Visibility follows the adapter's row count, so a failed later page keeps the earlier
		// rows on screen.
		if(listAdapter!=null&&listAdapter.getCount()>0){
			noneView.setVisibility(View.GONE);
		}else{
			noneView.setVisibility(View.VISIBLE);
		}
	}
}
