/*
 * Builds the school home screen: a title bar naming the current school, a grid of menu entries
 * that open school activities, and a banner of up to five school news items loaded from the
 * server. onCreate inflates the layout once, wires the listeners, sends the JPush registration ID
 * with device details through TaskUtils, and starts the first news load. A local CHANGE_SCHOOL
 * broadcast relabels the menu, retitles the bar and reloads the news, while pull-to-refresh
 * reloads the news without a dialog. Several entries choose their target activity, and two menu
 * items their labels, from App.isZaoJiao() and App.isYouJiao().
 */
package com.lorvenix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.jpush.android.api.JPushInterface;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lorvenix.activity.other.FunctionActivity;
import com.lorvenix.activity.other.HealthActivity;
import com.lorvenix.activity.school.ActivityListActivity;
import com.lorvenix.activity.school.AttendanceActivity;
import com.lorvenix.activity.school.ClassPhotosActivity;
import com.lorvenix.activity.school.CommentListActivity;
import com.lorvenix.activity.school.CommentListPreschoolActivity;
import com.lorvenix.activity.school.CourseListActivity;
import com.lorvenix.activity.school.EvaluationActivity;
import com.lorvenix.activity.school.FoodListActivity;
import com.lorvenix.activity.school.HelpActivity;
import com.lorvenix.activity.school.LessonListActivity;
import com.lorvenix.activity.school.MyCodeActivity;
import com.lorvenix.activity.school.OffLessonActivity;
import com.lorvenix.activity.school.PreLessonListActivity;
import com.lorvenix.activity.school.PreOffLessonActivity;
import com.lorvenix.activity.school.SafeyPickActivity;
import com.lorvenix.activity.school.SchoolReachActivity;
import com.lorvenix.activity.school.SchoolVisitActivity;
import com.lorvenix.activity.school.SchoolVisitListActivity;
import com.lorvenix.activity.school.TeacherListActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.SchoolListBack;
import com.lorvenix.data.SchoolVisitListData;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.MenuItemView;
import com.lorvenix.view.MyPhotoPageView;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

public class SchoolFragment extends Fragment{
	/**
	 * Created once in onCreate and returned by every onCreateView, so the child views cached below
	 * stay valid for the fragment's lifetime.
	 */
	private View mView;
	private LayoutInflater inflater = null;
	private TitleBar titleBar;
	/**
	 * timeTableView and foodView are kept so changeMenu() can relabel them after a school change.
	 */
	private MenuItemView timeTableView;
	private MenuItemView foodView;
	private MyPhotoPageView photoPageView;
	private LinearLayout adLayout;
	private PullToRefreshScrollView scrollView;
	/**
	 * Reacts only to CHANGE_SCHOOL: it refreshes the labels and the title for the new school
	 * first, then reloads the news in mode 0 with a blocking dialog.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.lorvenix.connect.CHANGE_SCHOOL".equals(intent.getAction())){
				changeMenu();
				setTitle();
				getSchoolNewList(0);
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lorvenix.connect.CHANGE_SCHOOL");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
		// initView must run first because initBar and initLayout look up views in mView;
		// getSchoolNewList comes last since its callbacks use scrollView and the banner views that
		// initLayout assigns.
		initView();
		initBar();
		initLayout();
		AddRegistration();
		getSchoolNewList(0);
	}
	
	// 注册极光推送
		private void AddRegistration(){
			String registrationid = JPushInterface.getRegistrationID(getActivity());
			String systemtype = "android";
			// The version string is "android" followed by the release name, for example "android"
			// plus "7.1" gives "android7.1".
			String systemversion = "android" + Build.VERSION.RELEASE;
			String imei = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			// Both callback methods are empty, so the outcome of this request, success or failure,
			// changes nothing on screen.
			TaskUtils.AddRegistration(registrationid, systemtype, systemversion, imei, new BaseRequestCallBack() {
				
				@Override
				public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
				}
				
				@Override
				public <T> void onCompleted(List<T> result) {
				}
			});
		}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Same reuse as the first load: a view still attached to an earlier container is detached
		// before being returned, and removeAllViewsInLayout empties that whole parent.
		ViewGroup p = (ViewGroup) mView.getParent();
		if (p != null) { 
			p.removeAllViewsInLayout(); 
		}
		return mView;
	}

	private void initView(){
		inflater = getActivity().getLayoutInflater();
		// The tab container supplies layout parameters only; attachToRoot is false since the
		// fragment manager attaches the view.
		mView = inflater.inflate(R.layout.school, (ViewGroup) getActivity().findViewById(R.id.funpagetab), false);
	}
	
	private void initBar(){
		titleBar = (TitleBar) mView.findViewById(R.id.title_bar);
		// The title is the current school's name from the login info; setTitle() repeats this
		// after a school change.
		titleBar.setBarTitle(App.getInstance().getLoginInfo().getCurrentSchoolName());
		titleBar.setLeftBt(R.string.moremsg);
		// The left button asks the host activity to show the school list; the cast requires that
		// this fragment be hosted by FunctionActivity.
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			
			@Override
			public void onClick() {
				((FunctionActivity)SchoolFragment.this.getActivity()).showSchoolList();
			}
		});
		titleBar.setRightRightBt(R.string.message);
		titleBar.setOnRightRightClickListener(new TitleBar.OnRightRightClickListener() {
			
			@Override
			public void onClick() {
				SchoolFragment.this.startActivity(new Intent(SchoolFragment.this.getActivity(),SchoolVisitListActivity.class));
			}
		});
	}
	
	private void initLayout(){
		// Each id pair (safetx/safel, decode/decoder, help/helpr) falls into the same case in
		// btListener, so both views of a pair behave alike.
		mView.findViewById(R.id.safetx).setOnClickListener(btListener);
		mView.findViewById(R.id.decode).setOnClickListener(btListener);
		mView.findViewById(R.id.help).setOnClickListener(btListener);
		mView.findViewById(R.id.safel).setOnClickListener(btListener);
		mView.findViewById(R.id.decoder).setOnClickListener(btListener);
		mView.findViewById(R.id.helpr).setOnClickListener(btListener);
		
		timeTableView = (MenuItemView) mView.findViewById(R.id.fun_course);
		timeTableView.setOnClickListener(listener);
		mView.findViewById(R.id.fun_activity).setOnClickListener(listener);
		mView.findViewById(R.id.fun_picture).setOnClickListener(listener);
		mView.findViewById(R.id.fun_teacher).setOnClickListener(listener);
		mView.findViewById(R.id.fun_reach).setOnClickListener(listener);
		mView.findViewById(R.id.fun_test).setOnClickListener(listener);
		mView.findViewById(R.id.fun_health).setOnClickListener(listener);
		mView.findViewById(R.id.fun_safe).setOnClickListener(listener);
		mView.findViewById(R.id.fun_attendance).setOnClickListener(listener);
		mView.findViewById(R.id.fun_leader).setOnClickListener(listener);
		foodView = (MenuItemView) mView.findViewById(R.id.fun_food);
		foodView.setOnClickListener(listener);
		photoPageView = (MyPhotoPageView) mView.findViewById(R.id.ad_viewpager);
		adLayout = (LinearLayout) mView.findViewById(R.id.ad_layout);
		
		scrollView = (PullToRefreshScrollView) mView.findViewById(R.id.scroolview);
		// Pull-to-refresh reloads in mode 1; the request callback calls onRefreshComplete to end
		// the indicator.
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getSchoolNewList(1);
			}
		});
		
		// Called last because it needs timeTableView and foodView assigned above.
		changeMenu();
	}
	
	public void setTitle(){
		titleBar.setBarTitle(App.getInstance().getLoginInfo().getCurrentSchoolName());
	}
	
	private void changeMenu(){
		// When neither isZaoJiao() nor isYouJiao() is true, both items keep the labels they
		// already had, from the layout or from an earlier school.
		if(App.getInstance().isZaoJiao()){
			timeTableView.setMenuText(R.string.fun_order_lesson);
			foodView.setMenuText(R.string.fun_course);
			foodView.setMenuIconText(R.string.courimg);
		}else if(App.getInstance().isYouJiao()){
			timeTableView.setMenuText(R.string.fun_week_plean);
			foodView.setMenuText(R.string.fun_recipes);
			foodView.setMenuIconText(R.string.index_food);
		}
		
	}
	
	/**
	 * Handles the three paired shortcut views. Every case first requires App.hasMember() and
	 * otherwise shows FunctionActivity.tipsDialog anchored on the scroll view.
	 */
	private View.OnClickListener btListener =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.decode:
			case R.id.decoder:
				if(App.getInstance().hasMember()){
					startActivity(new Intent(getActivity(),MyCodeActivity.class));
				}else{
					FunctionActivity.tipsDialog.show(scrollView);
				}
				break;
			case R.id.safel:
			case R.id.safetx:
				if(App.getInstance().hasMember()){
					// With a member but neither school flag true, no activity starts.
					if(App.getInstance().isZaoJiao()){
						startActivity(new Intent(getActivity(),OffLessonActivity.class));
					}else if(App.getInstance().isYouJiao()){
						startActivity(new Intent(getActivity(),PreOffLessonActivity.class));
					}
				}else{
					FunctionActivity.tipsDialog.show(scrollView);
				}
				break;
			case R.id.helpr:
			case R.id.help:
				if(App.getInstance().hasMember()){
					if(App.getInstance().isZaoJiao()){
						startActivity(new Intent(getActivity(),CommentListActivity.class));
					}else if(App.getInstance().isYouJiao()){
						startActivity(new Intent(getActivity(),CommentListPreschoolActivity.class));
					}
				}else{
					FunctionActivity.tipsDialog.show(scrollView);
				}
				
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Handles the menu grid. Only fun_course and fun_food depend on the school type; each of the
	 * other entries opens a fixed activity.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.fun_course:
				// isYouJiao() is checked before isZaoJiao(); when neither is true, no activity
				// starts.
				if(App.getInstance().isYouJiao()){
					startActivity(new Intent(getActivity(),PreLessonListActivity.class));
				}else if(App.getInstance().isZaoJiao()){
					startActivity(new Intent(getActivity(),LessonListActivity.class));
				}
				break;
			case R.id.fun_activity:
				startActivity(new Intent(getActivity(),ActivityListActivity.class));
				break;
			case R.id.fun_picture:
				startActivity(new Intent(getActivity(),ClassPhotosActivity.class));
				break;
			case R.id.fun_teacher:
				startActivity(new Intent(getActivity(),TeacherListActivity.class));
				break;
			case R.id.fun_reach:
				startActivity(new Intent(getActivity(),SchoolReachActivity.class));
				break;
			case R.id.fun_test:
				startActivity(new Intent(getActivity(),EvaluationActivity.class));
				break;
			case R.id.fun_health:
				startActivity(new Intent(getActivity(),HealthActivity.class));
				break;
			case R.id.fun_safe:
				startActivity(new Intent(getActivity(),SafeyPickActivity.class));
				break;
			case R.id.fun_attendance:
				startActivity(new Intent(getActivity(),AttendanceActivity.class));
				break;
			case R.id.fun_leader:
				startActivity(new Intent(getActivity(),HelpActivity.class));
				break;
			case R.id.fun_food:
				// Mirrors the labels set in changeMenu(): under isZaoJiao() this item is labelled
				// as courses and opens CourseListActivity.
				if(App.getInstance().isYouJiao()){
					startActivity(new Intent(getActivity(),FoodListActivity.class));
				}else if(App.getInstance().isZaoJiao()){
					startActivity(new Intent(getActivity(),CourseListActivity.class));
				}
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * mode 0 shows a blocking dialog and is used for the first load and for a school change. 1
	 * comes from pull-to-refresh, whose own indicator shows progress. The request argument is
	 * always "1".
	 */
	public void getSchoolNewList(final int mode){
		if(mode==0){
			DialogUtils.dialogShow(getActivity(),"");
		}
		TaskUtils.GetSchoolNewsList("1", new BaseRequestCallBack() {
			
			@Override
			public <T> void onCompleted(List<T> result) {
				// The refresh indicator and the dialog are both closed on every completion,
				// whichever mode started the request.
				scrollView.onRefreshComplete();
				DialogUtils.dialogDismiss();
				if(result!=null){
					// Only the first element of the result list is read, as a SchoolListBack.
					SchoolListBack back = (SchoolListBack) result.get(0);
					if(back!=null&&back.IsSuccess()){
						// Type 1 marks a usable answer. With items, the banner is filled; with an
						// empty or null data list it is hidden.
						setSchoolNewsView(back.getData(),1);
					}else{
						// Type 0 marks no usable answer, and setSchoolNewsView then changes
						// nothing, so a failed reload keeps the banner from the last successful
						// load.
						setSchoolNewsView(null,0);
					}
				}else{
					setSchoolNewsView(null,0);
				}
			}
			@Override
			public void onError(int httpStatusCode, String result,HttpResponse httpResponse) {
				super.onError(httpStatusCode, result, httpResponse);
				scrollView.onRefreshComplete();
				// An error likewise passes type 0, leaving the banner as it was.
				setSchoolNewsView(null,0);
			}
		});
	}
	
	private void setSchoolNewsView(final List<SchoolVisitListData> list,int type){
		// For example, (null, 0) leaves the banner untouched, (empty, 1) hides it, and a non-empty
		// list shows it whatever the type.
		if(list!=null&&list.size()>0){
			adLayout.setVisibility(View.VISIBLE);
			final List<String> slist = new ArrayList<String>();
			List<String> titles = new ArrayList<String>();
			int size;
			// At most five news items go into the banner: with 8 items size is 5, with 3 it is 3.
			if(list.size()>5){
				size=5;
			}else{
				size=list.size();
			}
			for(int i=0;i<size;i++){
				slist.add(list.get(i).getPicture());
				titles.add(list.get(i).getTitle());
			}
			
			photoPageView.setTitles(titles);
			// The same picture list is passed for both list arguments.
			photoPageView.setList(true,slist,slist);
			photoPageView.setBotLayoutVisiable(true);
			photoPageView.setListener(new MyPhotoPageView.OnPhotoClickListener() {
				@Override
				public void onClick(int position) {
					Intent intent = new Intent(getActivity(), SchoolVisitActivity.class);
					// The position indexes straight back into list because slist and titles were
					// built from list's first entries in the same order, so banner position n is
					// list entry n.
					intent.putExtra("NewsGuid", list.get(position).getNewsGuid());
					getActivity().startActivity(intent);
				}
			});
		}else if(type==1){
			adLayout.setVisibility(View.GONE);
			this.photoPageView.setList(false, null, null);
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
	}
	
}
