/*
 * Shows the members carried in a "school" intent extra, lets the user tick which ones to bind and
 * pick each one's guardian relation from a bottom popup, then submits the binding. The parsed
 * BindInfo in info feeds InitText, which fills memberList, the list InfoAdapter draws. Taps toggle
 * entries in selectMemberList, and the popup rewrites a member's guardian in place. Confirming
 * runs BindSure, then on a "0" code getSchoolList, then RegetMessage, each started from the
 * previous network callback, so the activity finishes only after the refreshed school list is
 * stored.
 */
package com.lorvenix.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lorvenix.adapter.MyBaseAdapter;
import com.lorvenix.adapter.RelationAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BindInfo;
import com.lorvenix.data.LoginResult;
import com.lorvenix.data.SchoolListResult;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DensityUtils;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.MyTextView;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;

public class BindSchoolInfoActivity extends MyBaseActivity{
	/**
	 * Intent extra key. When the extra is absent, onCreate treats the caller as logged in, and
	 * that decides in RegetMessage whether to broadcast and return or to open FunctionActivity.
	 */
	public static String HASLOGIN = "haslogin";
	private boolean hasLogin;
	
	private TitleBar titleBar;
	private BindInfo info;
	private TextView schoolName,userName,relationShip;
	private MyTextView select;
	private RelativeLayout selectLayout;
	private ListView listview;
	/**
	 * The same list object is handed to InfoAdapter, so adding to it and calling
	 * notifyDataSetChanged is how rows appear.
	 */
	private List<BindInfo.BindMemberInfo> memberList;
	/**
	 * Members the user has ticked, in tap order; this is what gets serialized as the members to
	 * bind.
	 */
	private List<BindInfo.BindMemberInfo> selectMemberList;
	private InfoAdapter infoAdapter;
	private RelationAdapter adapter;
	private View relation_view,view;
	private PopupWindow relation_popu;
	private List<String> mRelations;
	private ListView rlist;
	int height;
	
	/**
	 * When the "school" extra is missing or empty, info stays null and InitText leaves the list
	 * empty. selectMemberList is created before initBar so the confirm handler always has a list
	 * to test.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindschool_info);
		hasLogin = getIntent().getBooleanExtra(HASLOGIN, true);
		String str = getIntent().getStringExtra("school");
		if (str != null && !str.isEmpty())
			info = JSONArray.parseObject(str, BindInfo.class);
		selectMemberList = new ArrayList<BindInfo.BindMemberInfo>();
		initBar();
		initView();
	}

	private void initBar(){
		titleBar =(TitleBar)findViewById(R.id.title_bar);
		titleBar.setBarTitle(R.string.bindschool);
        titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				finish();
			}
		});		
		titleBar.setRightRightTextBt("确定");
		// An empty selection stops here with a toast, so BindSure and getMemberList always see at
		// least one ticked member.
		titleBar.setOnRightRightTextClickListener(new TitleBar.OnRightRightTextClickListener() {
			@Override
			public void onClick() {
				if(selectMemberList.isEmpty()){
					App.getInstance().showToast("请选择需要绑定的学员");
				} else {
					BindSure();
				}
			}
		});
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Builds a fresh popup on every call, listing the strings of R.array.relation. Choosing one
	 * writes it as the guardian of the member at position and redraws the rows, so the new
	 * relation shows in that row and is what later gets serialized.
	 */
	private void InitPopu(int position){
    	relation_view =BindSchoolInfoActivity.this.getLayoutInflater().inflate(R.layout.bindschool_item, null);
    	rlist = (ListView)relation_view.findViewById(R.id.relation_list);
    	adapter = new RelationAdapter(this);
    	mRelations = new ArrayList<String>();
    	Collections.addAll(mRelations, getResources().getStringArray(R.array.relation));
    	adapter.setList(mRelations);
    	rlist.setAdapter(adapter);
    	rlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int index, long id) {
				relation_popu.dismiss();
				memberList.get(position).setMemberGuardian(mRelations.get(index));
				infoAdapter.notifyDataSetChanged();
			}
		});
    	// Full screen width and half the screen height, shown anchored to the bottom of the
    	// window.
    	relation_popu = new PopupWindow(relation_view,DensityUtils.getScreenWidth(this),  
    			DensityUtils.getScreenHeight(this)/2);
    	// A background together with focusable lets a tap outside the popup or the back key
    	// dismiss it.
    	relation_popu.setBackgroundDrawable(new BitmapDrawable());
    	relation_popu.setFocusable(true);
    	relation_popu.setAnimationStyle(android.R.style.Animation_InputMethod);
    	relation_popu.setOnDismissListener(new PopupWindow.OnDismissListener() {  
            @Override  
            public void onDismiss() {
            }
        });
    	relation_popu.showAtLocation(listview, Gravity.BOTTOM, 0, 0);
	}
	
    /**
     * Installs the adapter on an empty list first; InitText then fills that same list.
     */
    private void initView(){
		listview = (ListView)findViewById(R.id.listview);
    	infoAdapter = new InfoAdapter(this);
    	memberList = new ArrayList<BindInfo.BindMemberInfo>();
    	infoAdapter.setList(memberList);
    	listview.setAdapter(infoAdapter);
		InitText();
	}
    
    /**
     * The guardian defaults to info's top-level field. When info carries no member list, the one
     * row on screen is a copy made by InitText, so a relation picked in the popup lives only on
     * memberList.get(0) and is read from there. A missing mobile becomes an empty string.
     */
    private void BindSure(){
    	String memberlist = getMemberList();
    	DialogUtils.dialogShow(this, "");
    	String mobile = "",mguar = info.getMemberGuardian();
    	if(info.getMemberMobile() == null){//暂时这么处理
    		mobile = "";
    	} else {
    		mobile = info.getMemberMobile();
    	}
    	if(info.getMemberList()==null || info.getMemberList().isEmpty()){
    		if(memberList != null && memberList.size()>0){
    			mguar = memberList.get(0).getMemberGuardian();
    		}
    	}
    	TaskUtils.BindSchool(info.getShortCode(), mobile, mguar, 
    			memberlist, new BaseRequestCallBack() {
					// The progress dialog opened above is closed first. A "0" code stores the
					// returned login info and chains to getSchoolList, and the server's tips are
					// toasted whether or not binding succeeded.
					@Override
					public <T> void onCompleted(List<T> result) {
						DialogUtils.dialogDismiss();
						LoginResult bresult = (LoginResult) result.get(0);
						if(bresult!=null){
							if(bresult.getCode().equals("0")){
								App.getInstance().setLoginInfo(bresult.getLoginInfo());
								getSchoolList();
							}
							App.getInstance().showToast(bresult.getTips());
						} else {
							App.getInstance().showToast("绑定失败，返回内容为空");
						}
					}
				});
    }
    
    //把选取的人员信息加入json串
    private String getMemberList(){
    	// Nothing ticked yields an empty string; otherwise the result is a JSON array of the
    	// ticked members.
    	String s = "";
    	if(selectMemberList!=null && selectMemberList.size()>0){
    		s = JSONArray.toJSONString(selectMemberList);
    	}
    	return s;
    }
    
    /**
     * Refreshes the user's school list after a successful bind; onError also dismisses the dialog
     * before the base handling. Only when data is present is it stored and RegetMessage run;
     * otherwise the activity stays open with a toast.
     */
    private void getSchoolList(){
    	DialogUtils.dialogShow(this, "");
		TaskUtils.GetUserSchoolList(new BaseRequestCallBack() {
			@Override
			public void onError(int httpStatusCode, String result,
					HttpResponse httpResponse) {
				DialogUtils.dialogDismiss();
				super.onError(httpStatusCode, result, httpResponse);
			}

			@SuppressWarnings("unchecked")
			@Override
			public <T> void onCompleted(List<T> result) {
				DialogUtils.dialogDismiss();
				SchoolListResult list = (SchoolListResult)result.get(0);
				if(list.getData()!=null){
					App.getInstance().setSchoolList(BindSchoolInfoActivity.this, list.getData());
					RegetMessage();
				} else {
					App.getInstance().showToast("获取更新失败");
				}
			}
		});
    }
    
    /**
     * A logged-in caller gets a local CHANGE_SCHOOL broadcast and RESULT_OK; otherwise
     * FunctionActivity is started. Either way this screen finishes.
     */
    public void RegetMessage(){
    	if(hasLogin){
	    	Intent intent = new Intent("com.lorvenix.connect.CHANGE_SCHOOL");
	    	LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	    	this.setResult(RESULT_OK);
    	} else {
    		Intent intent = new Intent(this,FunctionActivity.class);
    		startActivity(intent);
    	}
    	finish();
    }
	
    
    /**
     * With no member list in info, a single member is built from info's own guardian, guid, mobile
     * and name fields, so a one-member binding displays like a list of one. Otherwise every listed
     * member is added.
     */
    private void InitText(){
    	if(info != null){
    		if(info.getMemberList() == null || info.getMemberList().size() == 0){
        		BindInfo.BindMemberInfo temp = new BindInfo.BindMemberInfo();
        		temp.setMemberGuardian(info.getMemberGuardian());
        		temp.setMemberGuid(info.getMemberGuid());
        		temp.setMemberMobile(info.getMemberMobile());
        		temp.setMemberName(info.getMemberName());
        		memberList.add(temp);
        		infoAdapter.notifyDataSetChanged();
        	} else {
            	memberList.addAll(info.getMemberList());
            	infoAdapter.notifyDataSetChanged();
        	}
    	}
    }
    
    class InfoAdapter extends MyBaseAdapter<BindInfo.BindMemberInfo>{

    	public InfoAdapter(Context context) {
    		super(context);
    	}
    	
    	/**
    	 * Inflates a new row each time without reusing convertView and rebinds the activity's
    	 * schoolName, userName, select, selectLayout and relationShip fields, so those fields
    	 * point at the last row drawn. Every row shows the same school name from info. Tapping the
    	 * row toggles its member in the selection; tapping the relation area opens the popup for
    	 * this position.
    	 */
    	@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
    		View view = mInflater.inflate(R.layout.item_bind_info, null);
    		schoolName = (TextView)view.findViewById(R.id.school_name);
    		userName = (TextView)view.findViewById(R.id.user_name);
    		select = (MyTextView)view.findViewById(R.id.select_img);
    		selectLayout = (RelativeLayout)view.findViewById(R.id.select_layout);
    		relationShip = (TextView)view.findViewById(R.id.selecttx);
    		final BindInfo.BindMemberInfo temp = memberList.get(position);
    		schoolName.setText(info.getSchoolName());
    		userName.setText(memberList.get(position).getMemberName());
    		relationShip.setText(memberList.get(position).getMemberGuardian());
    		if(isSelected(temp)){
    			select.setText(getResources().getString(R.string.select_y));
    			select.setTextColor(getResources().getColor(R.color.theme_bg));
    		} else {
    			select.setText(getResources().getString(R.string.select_n));
    			select.setTextColor(getResources().getColor(R.color.scolor));
    		}
    		view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addMember(temp);
					notifyDataSetChanged();
				}
			});
    		selectLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InitPopu(position);
				}
			});
    		return view;
		}
    	
    }
    
    /**
     * Toggles membership: a ticked member is removed, and any other is appended.
     */
    private void addMember(BindInfo.BindMemberInfo info){
    	if(isSelected(info)){
    		selectMemberList.remove(info);
    	} else {
    		selectMemberList.add(info);
    	}
    }
    
    /**
     * Uses List.contains, so whether a member matches depends on how BindMemberInfo defines
     * equals.
     */
    private boolean isSelected(BindInfo.BindMemberInfo info){
    	boolean flag = false;
    	if(selectMemberList.contains(info)){
    		flag = true;
    	}
    	return flag;
    }
}
