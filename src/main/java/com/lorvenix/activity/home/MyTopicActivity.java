/*
 * Lists the logged-in member's community topics in a paged pull-to-refresh list. getBBSList
 * requests the page in pageIndex for the member's guid and hands the reply to setBBSList, which
 * fills the list shared with TopicAdapter and shows or hides the placeholder image. Unlike the
 * album screen, the page number moves forward only after a page with items arrives.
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
import com.lorvenix.adapter.TopicAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.CommunityDetail;
import com.lorvenix.data.CommunityListHlr;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

public class MyTopicActivity extends MyBaseActivity {

	private TitleBar titleBar;
	private TopicAdapter topicAdapter;
	private PullToRefreshListView topicListview;
	private ImageView noneView;
	private List<CommunityDetail> currentList;
	/**
	 * Next page to request; pull-down resets it to 1 and setBBSList raises it after each page that
	 * has items.
	 */
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mytopic);
		initBar();
		initView();
	}

	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("我的话题");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {

			@Override
			public void onClick() {
				MyTopicActivity.this.finish();
			}
		});
	}

	private void initView() {
		topicAdapter = new TopicAdapter(this);
		currentList = new ArrayList<CommunityDetail>();
		topicAdapter.setList(currentList);
		topicListview = (PullToRefreshListView) findViewById(R.id.mytoplistview);
		topicListview.setMode(PullToRefreshBase.Mode.BOTH);
		topicListview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Resetting to 1 makes setBBSList clear the old topics before adding the
						// new page.
						pageIndex = 1;
						noneView.setVisibility(View.GONE);
						getBBSList(App.getInstance().getLoginInfo()
								.getMemberGuid());

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// No page change here: pageIndex already points past the last page that
						// loaded.
						getBBSList(App.getInstance().getLoginInfo()
								.getMemberGuid());
					}
				});
		topicListview.setAdapter(topicAdapter);
		topicListview.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), true, true));

		getBBSList(App.getInstance().getLoginInfo().getMemberGuid());
		noneView = (ImageView) findViewById(R.id.noneview); // 提示图片
	}

	/**
	 * 获取社区列表
	 * 
	 * @param currentGuid
	 */
	private void getBBSList(String currentGuid) {
		if (currentGuid != null) {
			// The page number is sent as a string and the second argument is passed as null.
			TaskUtils.GetBBSNoteList(pageIndex + "", null, currentGuid,
					new BaseRequestCallBack() {

						@Override
						public void onError(int httpStatusCode, String result,
								HttpResponse httpResponse) {
							super.onError(httpStatusCode, result, httpResponse);
							topicListview.onRefreshComplete();
							setBBSList(null);
						}

						@SuppressWarnings("unchecked")
						@Override
						public <T>  void onCompleted(List<T> result) {
							topicListview.onRefreshComplete();
							if (result != null) {
								CommunityListHlr com = (CommunityListHlr) result
										.get(0);
								// Only a non-null, successful reply reaches setBBSList as a list;
								// errors and failures pass null so only the placeholder is
								// updated.
								if (com != null && com.IsSuccess()) {
									setBBSList(com.getData());

								} else {
									setBBSList(null);
								}

							} else {
								setBBSList(null);
							}

						}
					});
		} else {
			// Without a member guid no request is made.
			App.getInstance().showToast("");
		}

	}

	public void setBBSList(List<CommunityDetail> list) {
		if (list != null && list.size() > 0) {
			if (pageIndex == 1) {
				currentList.clear();
			}
			currentList.addAll(list);
			topicAdapter.notifyDataSetChanged();
			// For example, after pages 1 and 2 load pageIndex is 3; if page 3 is empty it stays 3,
			// so the next pull-up asks for page 3 again.
			pageIndex++;
		}
		// The placeholder follows the adapter's count, so an empty reply on a later page leaves
		// the loaded topics visible.
		if(topicAdapter.getCount()>0){
			noneView.setVisibility(View.GONE);
		}else{
			noneView.setVisibility(View.VISIBLE);
		}
	}
}
