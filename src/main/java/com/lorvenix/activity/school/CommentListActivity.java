/*
 * Shows the feedback list fetched by TaskUtils.GetFeedBackList and opens CommentDetailActivity for
 * a tapped row. onCreate builds the title bar and views before it starts the first fetch, because
 * the request callbacks write into listView, dataList, adapter and noneView. Each response,
 * success or failure, ends in InitListView, which switches between the rows and the empty
 * placeholder.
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
import com.lorvenix.adapter.CommentListAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.MemberCourse;
import com.lorvenix.data.MemberListBack;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

public class CommentListActivity extends MyBaseActivity {

	private TitleBar titleBar;

	private PullToRefreshListView listView;
	private CommentListAdapter adapter;
	private List<MemberCourse> dataList;
	
	private ImageView noneView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.comment);
		initBar();
		initView();
		initList(0);
	}

	private void initBar() {
		titleBar = (TitleBar) this.findViewById(R.id.title_bar);
		titleBar.setBarTitle(R.string.fun_home_school);
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				CommentListActivity.this.finish();
			}
		});
	}

	/**
	 * i tells who is calling: 0 is the first load and shows the blocking dialog, and 1 comes from
	 * a pull gesture that already shows its own indicator.
	 */
	private void initList(final int i) {
		if (i == 0) {
			DialogUtils.dialogShow(this);
		}
		TaskUtils.GetFeedBackList(new BaseRequestCallBack() {
			@Override
			public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
				super.onError(httpStatusCode, result, httpResponse);
				listView.onRefreshComplete();
				InitListView(null);
			}

			@SuppressWarnings("unchecked")
			@Override
			public <T> void onCompleted(List<T> result) {
				DialogUtils.dialogDismiss();
				listView.onRefreshComplete();
				if (result != null) {
					MemberListBack list = (MemberListBack) result.get(0);
					// A null wrapper goes to InitListView(null) and also shows a toast, so the
					// placeholder appears only if no earlier rows remain.
					if (list != null) {
						InitListView(list.getData());
					} else {
						InitListView(null);
						App.getInstance().showToast("获取数据为空");
					}
				} else {
					InitListView(null);
				}
			}
		});
	}

	private void initView() {
		listView = (PullToRefreshListView) this
				.findViewById(R.id.commentList);
		// Pulling is allowed only from the top, so this screen refreshes but never loads further
		// pages.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initList(1);
				noneView.setVisibility(View.GONE);
			}
		});
		listView.setRefreshing();
		adapter = new CommentListAdapter(this);
		dataList = new ArrayList<MemberCourse>();
		// dataList is handed to the adapter once and is later changed only in place before the
		// adapter is notified.
		adapter.setList(dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemListener());
		noneView = (ImageView) this.findViewById(R.id.noneview);
	}

	/**
	 * Rows are replaced only when list has at least one item. Example: with 5 rows on screen, a
	 * refresh that returns none leaves the 5 rows and keeps the placeholder hidden, because the
	 * check below reads the adapter count and not the input.
	 */
	public void InitListView(List<MemberCourse> list) {
		if (list != null) {
			if (list.size() > 0) {
				dataList.clear();
				dataList.addAll(list);
				adapter.notifyDataSetChanged();
			}
		}
		if(adapter.getCount()>0){
			noneView.setVisibility(View.GONE);
		}else{
			noneView.setVisibility(View.VISIBLE);
		}
	}

	class ItemListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (dataList != null) {
				if (dataList.size() > 0) {
					Intent in = new Intent(CommentListActivity.this, CommentDetailActivity.class);
					// position is reduced by one, so list position 1 maps to dataList index 0.
					in.putExtra(CommentDetailActivity.COMMENTID, dataList.get(position - 1)
							.getMemberCourseGuid());
					startActivity(in);
				}
			}
		}
	}

}
