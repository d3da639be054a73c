/*
 * Shows a paged, pull-to-refresh feed of posts for one school class, with a title-bar drop-down
 * for switching classes and a button for publishing. Loading starts in onCreate. getClassList
 * fetches the classes, selects the first one and passes its guid to getBBSList. getBBSList
 * requests page pageIndex and hands the result to setBBSList, which either replaces or appends to
 * currentList, the list the adapter displays. Pull gestures, class switches and local broadcasts
 * reset the shared pageIndex and currentClass before reloading, and broadcasts also patch comment
 * and like counts in place.
 */
package com.lorvenix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lorvenix.activity.community.PublishedActivity;
import com.lorvenix.activity.other.FunctionActivity;
import com.lorvenix.adapter.ClassListAdapter;
import com.lorvenix.adapter.TopicAdapter;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.CommunityDetail;
import com.lorvenix.data.CommunityListHlr;
import com.lorvenix.data.SchoolClass;
import com.lorvenix.data.SchoolClassBack;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DensityUtils;
import com.lorvenix.utils.SharedPreferencesHelper;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

public class CommunityFragment extends Fragment {

	private View mView;
	private TitleBar titleBar;
	private ListView classListview;
	private PopupWindow popuClass;
	/**
	 * The same list object is handed to topicAdapter in initView, so it is changed in place and
	 * followed by notify calls rather than replaced.
	 */
	private List<CommunityDetail> currentList;
	private View classView;
	private ClassListAdapter classAdapter;
	private PullToRefreshListView topicListview;
	private TopicAdapter topicAdapter;
	private List<SchoolClass> classList;
	/**
	 * Guid of the selected class. It is null while classes load or when there are none, so
	 * getBBSList skips the request and setName shows the fallback title.
	 */
	private String currentClass;
	/**
	 * Next page to request, starting at 1. At page 1 the next result replaces currentList instead
	 * of being appended to it.
	 */
	private int pageIndex = 1;
	private LayoutInflater inflater;
	private ImageView noneView;
	private static String currentUserSchoolGuid;
	private AddCommentReceiver receiver = new AddCommentReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentUserSchoolGuid = SharedPreferencesHelper
				.getCurrentUserSchoolGuid(getActivity());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lorvenix.home.Action.COMMENT_ADD");
		intentFilter.addAction("com.lorvenix.connect.SEND_COMMUNITY");
		intentFilter.addAction("com.lorvenix.connect.CHANGE_SCHOOL");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				receiver, intentFilter);
		// The view is built here rather than in onCreateView, so initView must come before
		// initBar, which finds the title bar inside mView, and before getClassList, whose
		// callbacks use topicListview.
		initView();
		initBar();
		getClassList(false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			String guid = SharedPreferencesHelper
					.getCurrentUserSchoolGuid(getActivity());
			// Only the stored guid is updated here. The reload for a school switch comes from the
			// CHANGE_SCHOOL broadcast.
			if (!(guid.equals(currentUserSchoolGuid))) {
				currentUserSchoolGuid = guid;
			}
		}
	}

	public void getClassList(final boolean changeSchool) {
		// Cleared first so the title falls back to the no-class text. Every outcome below ends in
		// getBBSList or calls onRefreshComplete directly, so the refresh indicator always stops.
		currentClass = null;
		TaskUtils.GetClassList(new BaseRequestCallBack() {

			@Override
			public void onError(int httpStatusCode, String result,
					HttpResponse httpResponse) {
				super.onError(httpStatusCode, result, httpResponse);
				getBBSList(null, changeSchool);
				topicListview.onRefreshComplete();
			}

			@SuppressWarnings("unchecked")
			@Override
			public <T> void onCompleted(List<T> result) {
				topicListview.onRefreshComplete();
				if (result != null) {
					// The first element of result is taken as the whole reply, and code "0" marks
					// success.
					SchoolClassBack cb = (SchoolClassBack) result.get(0);
					if (cb != null && cb.getCode().equals("0")) {
						classList = (cb.getData());
						pageIndex = 1;
						if (classList != null && classList.size() > 0) {
							currentClass = (classList.get(0)
									.getClassGuid());
							getBBSList(
									classList.get(0)
											.getClassGuid(), changeSchool);
							InitPopu();
						} else {
							getBBSList(null, changeSchool);
						}
					} else {
						getBBSList(null, changeSchool);
					}
				} else {
					getBBSList(null, changeSchool);
				}
			}
		});
	}

	private void getBBSList(String currentGuid, final boolean changeSchool) {
		// Runs first so the title matches currentClass even when no request is made.
		setName();
		if (currentGuid != null) {
			TaskUtils.GetBBSNoteList(pageIndex + "", currentGuid, null,
					new BaseRequestCallBack() {

						@Override
						public void onError(int httpStatusCode, String result,
								HttpResponse httpResponse) {
							super.onError(httpStatusCode, result, httpResponse);
							topicListview.onRefreshComplete();
							setBBSList(null, changeSchool);
						}

						@SuppressWarnings("unchecked")
						@Override
						public <T> void onCompleted(List<T> result) {
							topicListview.onRefreshComplete();
							if (result != null) {
								CommunityListHlr com = (CommunityListHlr) result
										.get(0);
								if (com != null && com.IsSuccess()
										&& com.getData() != null) {
									setBBSList(com.getData(), changeSchool);
								} else
									setBBSList(null, changeSchool);
							} else {
								setBBSList(null, changeSchool);
							}
						}
					});
		} else {
			topicListview.onRefreshComplete();
			setBBSList(null, changeSchool);
		}
	}

	/**
	 * Merges a fetched page into currentList. Example: with pageIndex 1, a 10-item page replaces
	 * the list and pageIndex becomes 2. A later empty page appends nothing and leaves pageIndex at
	 * 2, so the next pull-up asks for page 2 again.
	 */
	public void setBBSList(List<CommunityDetail> list, boolean changeSchool) {
		if (list != null) {
			if (pageIndex == 1)
				currentList.clear();
			currentList.addAll(list);
			topicAdapter.notifyDataSetChanged();
			if (list.size() > 0)
				pageIndex++;
		} else {
			// A null result (failure or no class) keeps the posts already shown, except after a
			// school switch at page 1, where the previous school's posts are cleared.
			if (changeSchool && pageIndex == 1) {
				currentList.clear();
				topicAdapter.notifyDataSetInvalidated();
			}
		}
		if (topicAdapter.getCount() > 0)
			noneView.setVisibility(View.GONE);
		else
			noneView.setVisibility(View.VISIBLE);
	}

	/**
	 * Scans every class for currentClass, and the last match wins. The fallback text stays when
	 * there is no class or no match.
	 */
	public void setName() {
		String name = "暂无班级";
		if (currentClass != null && classList != null && classList.size() > 0) {
			for (int i = 0; i < classList.size(); i++) {
				if (currentClass.equals(classList.get(i).getClassGuid())) {
					name = (classList.get(i).getClassName());
				}
			}
		}
		titleBar.setBarTitle(name);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mView is created once and reused, and a View can have only one parent, so it is detached
		// before being returned. Note that this removes all of the old parent's children, not only
		// mView.
		ViewGroup p = (ViewGroup) mView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		return mView;
	}

	public void initBar() {
		titleBar = (TitleBar) mView.findViewById(R.id.title_bar);
		titleBar.setBarTitle("动态");
		titleBar.setRightRightBt(R.string.hadd);
		titleBar.setOnRightRightClickListener(new TitleBar.OnRightRightClickListener() {

			// Publishing needs a selected class. Without one, the tips dialog appears when
			// hasMember() is false, and a toast appears otherwise.
			@Override
			public void onClick() {
				// ADD_COMMENT is the request code passed on to the publish screen.
				if (currentClass != null && currentClass.length() > 0)
					PublishedActivity.StartPublishedActivity(getActivity(), 0,
							currentClass, ADD_COMMENT);
				else if (!App.getInstance().hasMember())
					FunctionActivity.tipsDialog.show(titleBar);
				else
					App.getInstance().showToast("暂无班级");
			}
		});

		// These title listeners are the defaults until InitPopu runs, which keeps them or removes
		// them depending on how many classes there are.
		titleBar.setTitleIcon(R.string.acrightd);
		titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {

			@Override
			public void onClick() {
				selectClass();
			}
		});
		titleBar.setOnTitleIconClickListener(new TitleBar.OnTitleIconClickListener() {

			@Override
			public void onClick() {
				selectClass();
			}
		});
	}

	public static final int ADD_COMMENT = 11;

	private void initView() {
		inflater = getActivity().getLayoutInflater();
		// Inflated against funpagetab to get its layout params, but not attached to it, because
		// attachToRoot is false.
		mView = inflater.inflate(R.layout.community, (ViewGroup) getActivity()
				.findViewById(R.id.funpagetab), false);
		topicListview = ((PullToRefreshListView) mView
				.findViewById(R.id.topiclistview));
		topicListview.setMode(PullToRefreshBase.Mode.BOTH);
		topicAdapter = new TopicAdapter(getActivity());
		currentList = new ArrayList<CommunityDetail>();
		topicAdapter.setList(currentList);
		topicListview.setAdapter(topicAdapter);
		classList = new ArrayList<SchoolClass>();
		topicListview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pageIndex = 1;
						noneView.setVisibility(View.GONE);
						getBBSList(currentClass, false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						getBBSList(currentClass, false);
					}
				});
		topicListview.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), true, true));
		noneView = (ImageView) mView.findViewById(R.id.noneview);
	}

	/**
	 * Rebuilds the popup and its adapter on every call, so it reflects the latest classList and
	 * currentClass.
	 */
	private void InitPopu() {
		{
			classView = inflater.inflate(R.layout.community_class_listview,
					null);
			classListview = (ListView) classView.findViewById(R.id.classlist);
			classAdapter = new ClassListAdapter(getActivity(), currentClass);
			classAdapter.setList(classList);
			classListview.setAdapter(classAdapter);
			classListview.setOnItemClickListener(new ClassChangeListener());
			popuClass = new PopupWindow(classView, DensityUtils.dp2px(
					getActivity(), 190), DensityUtils.dp2px(getActivity(), 250));
			popuClass.setBackgroundDrawable(new BitmapDrawable());
			popuClass.setOutsideTouchable(true);
			popuClass.setFocusable(true);
			popuClass.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					titleBar.setTitleIcon(R.string.acrightd);
				}
			});
		}
		// Class switching is offered only with two or more classes. Otherwise the title stops
		// responding to clicks and its icon is hidden.
		if (classList != null && classList.size() > 1) {
			titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {

				@Override
				public void onClick() {
					selectClass();
				}
			});
			titleBar.setOnTitleIconClickListener(new TitleBar.OnTitleIconClickListener() {

				@Override
				public void onClick() {
					selectClass();
				}
			});
		} else {
			titleBar.setOnTitleClickListener(null);
			titleBar.setOnTitleIconClickListener(null);
			titleBar.setTitleIconVisible(false);
		}
	}

	/**
	 * Centers the popup under the title bar by offsetting x by half the bar width minus 95 dp,
	 * which is half the popup's 190 dp width. Example: if dp2px gives 285 px for 95 dp and the bar
	 * is 1080 px wide, x = -285 + 540 = 255, so a 570 px popup spans 255 to 825 around 540.
	 */
	public void selectClass() {
		InitPopu();
		titleBar.setTitleIcon(R.string.acrightu);
		popuClass.showAsDropDown(titleBar,
				-DensityUtils.dp2px(getActivity(), 95) + titleBar.getWidth()
						/ 2, -20);
	}

	class ClassChangeListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			popuClass.dismiss();
			if (classAdapter != null && classList != null) {
				// arg2 is the clicked row's position, used as an index into classList, the same
				// list the adapter shows.
				currentClass = classList.get(arg2).getClassGuid();
				pageIndex = 1;
				classAdapter.changeClass(currentClass);
				getBBSList(currentClass, false);
			} else
				App.getInstance().showToast("切换失败");
		}
	}
	
	public void RefreshList(){
		pageIndex = 1;
		getBBSList(currentClass, false);
	}

	private class AddCommentReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			if ("com.lorvenix.home.Action.COMMENT_ADD".equals(intent.getAction())) {
				String guid = intent.getStringExtra("guid");
				String type = intent.getStringExtra("type");
				// change is 0 when the extra is missing, and the good branch of changeData treats
				// 0 as removing a like.
				int change = intent.getIntExtra("change", 0);
				changeData(guid, type, change);
			} else if("com.lorvenix.connect.SEND_COMMUNITY".equals(intent.getAction())) {
				RefreshList();
			} else if("com.lorvenix.connect.CHANGE_SCHOOL".equals(intent.getAction())){
				pageIndex = 1;
				getClassList(true);
			}
		}
	}

	/**
	 * Patches every loaded note whose guid matches. type is compared with equals, so it must be
	 * non-null once a match is found. For "comment", change is added to the return count. For
	 * "good", isGood becomes change as text, and the like count goes down by one for 0, up by one
	 * for 1, and is left unchanged for any other value.
	 */
	private void changeData(String guid, String type, int change) {
		if (currentList != null && guid != null) {
			for (int i = 0; i < currentList.size(); i++) {
				if (currentList.get(i) != null
						&& guid.equals(currentList.get(i).getNoteGuid())) {
					if (type.equals("comment")) {
						currentList.get(i).setReturnCount(
								currentList.get(i).getReturnCount() + change);
						topicAdapter.notifyDataSetChanged();
					} else if (type.equals("good")) {
						currentList.get(i).setIsGood(change + "");
						if (change == 0)
							currentList.get(i).setGoodCount(
									currentList.get(i).getGoodCount() - 1);
						else if (change == 1)
							currentList.get(i).setGoodCount(
									currentList.get(i).getGoodCount() + 1);
						topicAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so broadcasts stop reaching the receiver once
		// the fragment is destroyed.
		LocalBroadcastManager.getInstance(getActivity())
				.unregisterReceiver(receiver);
	}
}
