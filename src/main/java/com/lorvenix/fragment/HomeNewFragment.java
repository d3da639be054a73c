/*
 * Builds the profile screen. onCreate inflates the layout once, fills in the user's avatar, name
 * and mobile number from the App login info, and sends taps on its rows to other activities, with
 * some rows gated on App.hasMember() or App.IsDirectUser(). A local broadcast receiver is
 * registered in onCreate and removed in onDestroy. It re-runs changeSchool() or setUserInfo() when
 * the matching action arrives, so the screen follows school switches and profile edits without
 * being rebuilt. changeSchool() decides which one of the cost and classmate rows is shown.
 */
package com.lorvenix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.activity.home.CollectionActivity;
import com.lorvenix.activity.home.FaceCollectActivity;
import com.lorvenix.activity.home.FamilyActivity;
import com.lorvenix.activity.home.GrowthActivity;
import com.lorvenix.activity.home.LessonRecordActivity;
import com.lorvenix.activity.home.MyClassMateActivity;
import com.lorvenix.activity.home.MyPersonActivity;
import com.lorvenix.activity.home.MyPhotoActivity;
import com.lorvenix.activity.home.MyTopicActivity;
import com.lorvenix.activity.other.FunctionActivity;
import com.lorvenix.activity.other.SelfInfoActivity;
import com.lorvenix.activity.other.SettingActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.home.R;
import com.lorvenix.utils.ImageListener.MyHeadLoadingListener;
import com.lorvenix.utils.SharedPreferencesHelper;
import com.lorvenix.view.CircleImageView;
import com.lorvenix.view.RelativeItemView;
import com.lorvenix.view.TitleBar;

public class HomeNewFragment extends Fragment{
	/**
	 * Inflated once in onCreate and returned by every onCreateView call, so one view tree and the
	 * child references taken from it serve the whole fragment.
	 */
	private View mView;
	private TitleBar titleBar;
	
	private CircleImageView userImg;
	private TextView userName;
	private TextView userPhone;
	private RelativeItemView costItem;
	private RelativeItemView classMateItem;
	/**
	 * One listener serves all clickable rows and dispatches on the view id. For the member-gated
	 * rows, a user without a member gets FunctionActivity.tipsDialog, anchored on a view of this
	 * screen, instead of the target activity.
	 */
	private View.OnClickListener listener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.info_layout){
				startActivity(new Intent(getActivity(),SelfInfoActivity.class));
			}else if(v.getId()==R.id.myinfo){
				if(App.getInstance().hasMember()){
					// The person screen is opened with the member guid, member name and user icon
					// from the current login info.
					MyPersonActivity.startPersonActivity(getActivity(),App.getInstance().getLoginInfo().getMemberGuid(),App.getInstance().getLoginInfo().getMemberName(),App.getInstance().getLoginInfo().getUserIcon());
				}else{
					FunctionActivity.tipsDialog.show(userImg);
				}
			}else if(v.getId()==R.id.relation){
				// Only when IsDirectUser() is true does FamilyActivity open; otherwise a toast is
				// shown and no activity starts.
				if(App.getInstance().IsDirectUser()){
					Intent intent = new Intent(getActivity(),FamilyActivity.class);
					startActivity(intent);
				}else{
					App.getInstance().showToast("非主账号无法操作");
				}
			}else if(v.getId()==R.id.grow){
				if(App.getInstance().hasMember()){
					Intent intent = new Intent(getActivity(),GrowthActivity.class);
					startActivity(intent);
				}else{
					FunctionActivity.tipsDialog.show(costItem);
				}
			}else if(v.getId()==R.id.cost){
				Intent intent = new Intent(getActivity(),LessonRecordActivity.class);
				startActivity(intent);
			}else if(v.getId()==R.id.classmate){
				if(App.getInstance().hasMember()){
					Intent intent = new Intent(getActivity(),MyClassMateActivity.class);
					startActivity(intent);
				}else{
					FunctionActivity.tipsDialog.show(costItem);
				}
			}else if(v.getId()==R.id.setting){
				startActivity(new Intent(getActivity(),SettingActivity.class));
			}else if(v.getId()==R.id.myphoto){
				startActivity(new Intent(getActivity(),MyPhotoActivity.class));
			}else if(v.getId()==R.id.face){
				startActivity(new Intent(getActivity(),FaceCollectActivity.class));
			}else if(v.getId()==R.id.mytopic){
				startActivity(new Intent(getActivity(),MyTopicActivity.class));
			}else if(v.getId()==R.id.collection){
				startActivity(new Intent(getActivity(),CollectionActivity.class));
			}
		}
		
	};

	/**
	 * Registered with LocalBroadcastManager, so only broadcasts sent through that manager inside
	 * this app reach it.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.lorvenix.connect.CHANGE_SCHOOL".equals(intent.getAction())){
				changeSchool();
			}else if("com.lorvenix.connect.CHANGE_USER_INFO".equals(intent.getAction())){
				setUserInfo();
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lorvenix.connect.CHANGE_SCHOOL");
		intentFilter.addAction("com.lorvenix.connect.CHANGE_USER_INFO");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
		// Order matters: initView creates mView, which initBar and initLayout search, and
		// initLayout assigns the fields that setUserInfo and changeSchool then write to.
		initView();
		initBar();
		initLayout();
		setUserInfo();
		changeSchool();
	}
	
	private void initBar(){
		titleBar = (TitleBar) mView.findViewById(R.id.title_bar);
		titleBar.setBarTitle("我的");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// A view kept across onCreateView calls can still be attached to the container of an
		// earlier call, and Android refuses to add a view that already has a parent, so it is
		// detached first; removeAllViewsInLayout clears every child of that old parent, not only
		// mView.
		ViewGroup p = (ViewGroup) mView.getParent();
		if (p != null) { 
			p.removeAllViewsInLayout(); 
		}
		return mView;
	}

	public void initView(){
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// The tab container is passed only so the root's layout parameters are resolved;
		// attachToRoot is false because the fragment manager adds the view after onCreateView
		// returns it.
		mView = inflater.inflate(R.layout.homenew, (ViewGroup) getActivity().findViewById(R.id.funpagetab), false);
	}
	/**
	 * Static, so the last recorded school guid is shared by every instance of this fragment and
	 * outlives any one of them.
	 */
	private static String currentUserSchoolGuid;
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment becomes visible, the school guid read from
		// SharedPreferencesHelper is stored if it differs from the recorded one.
		if(!hidden){
			String guid = SharedPreferencesHelper.getCurrentUserSchoolGuid(getActivity());
			if(!guid.equals(currentUserSchoolGuid)){
				currentUserSchoolGuid =guid;
			}
		}
	}
	
	private void initLayout(){
		userImg = (CircleImageView) mView.findViewById(R.id.userimg);
		userName = (TextView) mView.findViewById(R.id.user_name);
		userPhone = (TextView) mView.findViewById(R.id.user_phone);
		
		mView.findViewById(R.id.myinfo).setOnClickListener(listener);
		mView.findViewById(R.id.relation).setOnClickListener(listener);
		mView.findViewById(R.id.grow).setOnClickListener(listener);
		mView.findViewById(R.id.myphoto).setOnClickListener(listener);
		// Kept as fields because changeSchool() toggles their visibility after a school change.
		costItem = (RelativeItemView) mView.findViewById(R.id.cost);
		classMateItem = (RelativeItemView) mView.findViewById(R.id.classmate);
		mView.findViewById(R.id.setting).setOnClickListener(listener);
		mView.findViewById(R.id.info_layout).setOnClickListener(listener);
		mView.findViewById(R.id.face).setOnClickListener(listener);
		mView.findViewById(R.id.mytopic).setOnClickListener(listener);
		mView.findViewById(R.id.collection).setOnClickListener(listener);
		costItem.setOnClickListener(listener);
		classMateItem.setOnClickListener(listener);
	}
	
	public void changeSchool(){
		// Exactly one of the two rows is visible at a time: cost when isZaoJiao() is true,
		// classmate otherwise.
		if(App.getInstance().isZaoJiao()){
			costItem.setVisibility(View.VISIBLE);
			classMateItem.setVisibility(View.GONE);
		}else{
			costItem.setVisibility(View.GONE);
			classMateItem.setVisibility(View.VISIBLE);
		}
	}
	
	public void setUserInfo(){
		// Every value is read fresh from the login info, so this can be re-run whenever a
		// CHANGE_USER_INFO broadcast says that info changed.
		ImageLoader.getInstance().displayImage(App.getInstance().getLoginInfo().getUserIcon(), userImg,new MyHeadLoadingListener(userImg));
		userName.setText(App.getInstance().getLoginInfo().getUserName());
		userPhone.setText(App.getInstance().getLoginInfo().getMobile());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver stops when the fragment is
		// destroyed.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
	}

}
