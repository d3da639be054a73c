/*
 * Shows the preschool feedback list from TaskUtils.GetFeedPreBackList, with pull-to-refresh and an
 * empty placeholder but no row taps. The local receiver is registered in onCreate and unregistered
 * in onDestroy, so broadcast reloads happen only during the activity's lifetime. A reply is used
 * only when its wrapper reports IsSuccess. Every other outcome passes null to InitListView, which
 * keeps any rows already shown.
 */
package com.lorvenix.activity.school;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvenix.adapter.CommentListPreschoolAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.data.ComListPre;
import com.lorvenix.data.ComListPreHlr;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

/**
 * Preschool feedback list. It reloads itself whenever a local broadcast with action
 * "com.lorvenix.connect.changeComment" arrives while this screen exists.
 */
public class CommentListPreschoolActivity extends MyBaseActivity{
	public static final String COMLISTPRE="comlistpre";
	
	private TitleBar titleBar;
	
	private PullToRefreshListView commentList;
	private CommentListPreschoolAdapter adapter;
	private List<ComListPre> data;
	
	
	private ImageView noneView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.comment);
		IntentFilter intentFilter=new IntentFilter("com.lorvenix.connect.changeComment");
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter );
		initBar();
		initView();
		getList(0);
	}
	
	private void initBar() {
		titleBar = (TitleBar) this.findViewById(R.id.title_bar);
		titleBar.setBarTitle(R.string.fun_home_school);
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				CommentListPreschoolActivity.this.finish();
			}
		});
	}

	/**
	 * An i of 0 shows the blocking dialog with an empty message, which happens on the first load
	 * and on broadcast reloads. The pull gesture passes 1.
	 */
	private void getList(int i) {
		if (i == 0) {
			DialogUtils.dialogShow(this, "");
		}
		TaskUtils.GetFeedPreBackList(new  BaseRequestCallBack() {
			
			@Override
			public void onError(int httpStatusCode, String result,HttpResponse httpResponse) {
				super.onError(httpStatusCode, result, httpResponse);
				commentList.onRefreshComplete();
				InitListView(null);
			}
			
			@Override
			@SuppressWarnings("unchecked")
			public <T> void onCompleted(List<T> result) {
				commentList.onRefreshComplete();
				DialogUtils.dialogDismiss();
				if(result!=null){
					ComListPreHlr list=(ComListPreHlr)result.get(0);
					// A wrapper that exists but reports failure is handled like a network error,
					// so nothing is replaced.
					if(list!=null&&list.IsSuccess()){
						InitListView(list.getData());
					}else{
						InitListView(null);
					}
				}else{
					InitListView(null);
				}
			}
		});
	}
	private void initView(){
		commentList=(PullToRefreshListView) findViewById(R.id.commentList);
		// No refresh mode is set here, so the allowed pull direction is the library's default.
		commentList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getList(1);
				// The placeholder is hidden while the pull reload runs, and InitListView decides
				// again when the reply arrives.
				noneView.setVisibility(View.GONE);
			}
		});
		adapter=new CommentListPreschoolAdapter(this);
		data=new ArrayList<ComListPre>();
		adapter.setList(data);
		commentList.setAdapter(adapter);
		noneView = (ImageView) this.findViewById(R.id.noneview);
	}
	
	/**
	 * Rows change only for a non-empty list, and after that the placeholder follows the adapter's
	 * count. A failed or empty reload after 3 rows therefore leaves the 3 rows visible and the
	 * placeholder hidden.
	 */
	public void InitListView(List<ComListPre> list){
		if(list!=null){
			if(list.size()>0){
				data.clear();
				data.addAll(list);
				adapter.notifyDataSetChanged();
			}
		}
		if(adapter.getCount()>0){
			noneView.setVisibility(View.GONE);
		}else{
			noneView.setVisibility(View.VISIBLE);
		}
	}

	BroadcastReceiver receiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter already limits deliveries to this action. This check repeats it and
			// ignores a null intent, and each match triggers a full reload with the dialog.
			if(intent!=null){
				if("com.lorvenix.connect.changeComment".equals(intent.getAction())){
					getList(0);
				}
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the registration in onCreate. Without it, LocalBroadcastManager would
		// keep holding this anonymous receiver and, through it, the finished activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}

}
