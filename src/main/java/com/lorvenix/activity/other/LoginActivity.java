/*
 * Runs the login screen: it reads the saved account list and password, validates what the user
 * typed, checks for an app update and then logs in, opening the main screen or the school-binding
 * screen depending on the reply. Control always passes from Login to CheckUpdate to doLogin, so
 * every login, including the automatic one when a password is cached, first waits for the version
 * check. A drop-down popup fills the account field from saved accounts. A local broadcast closes
 * the activity, and the receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.lorvenix.activity.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvenix.adapter.AccountAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.LoginResult;
import com.lorvenix.data.VersionInfo;
import com.lorvenix.data.Versionback;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.FileUtils;
import com.lorvenix.utils.SharedPreferencesHelper;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.version.CommonHelper;
import com.lorvenix.version.DownloadFile;
import com.lorvenix.view.MyTextView;
import com.lorvenix.view.MyTipsDialog;

import java.util.List;

public class LoginActivity extends MyBaseActivity {
	
	private EditText account;
	private EditText password;
	private View accountline;
	private MyTextView moreAccount;
	private MyTextView passwordSee;
	private LinearLayout holdlayout;//登陆整体
	private TextView  loginBtn;
	
	private PopupWindow accountSelectPopup;
	private View accountView;
	private ListView accountListview;
	private AccountAdapter acAdapter;
	
	private List<String> accountList;//账号
	private boolean pwstate=false;//密码状态  false 为暗码  true为明码
	/**
	 * Width of the account field, read once the window gains focus and used as the popup width; it
	 * stays 0 until then.
	 */
	private int vieww;
	private LayoutInflater inflater;
	/**
	 * Tracks whether the account popup is open; it changes only in the arrow icon's click branch.
	 */
	private boolean showing=false;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lorvenix.connect.exitapp");
		// Any component in the app can close this screen by sending this local action; the
		// matching unregister is in onDestroy.
		LocalBroadcastManager.getInstance(LoginActivity.this).registerReceiver(receiver, intentFilter);
		// InitW must run first: it sets inflater and, through getCache, fills accountList, and
		// InitPopuWindows reads both.
		InitW();
		InitPopuWindows();
		AddListenerForFootView();

		String ss="20岁6个月";
		
		if(ss.contains("岁")){
			String sage=ss.substring(0,ss.indexOf("岁"));
			if(ss.contains("个")){
				String smonth=ss.substring(ss.indexOf("岁")+1,ss.indexOf("个"));
			}
		}else{
			String smonth=ss.substring(0,ss.indexOf("个"));
		}
		
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			// Views have no width during onCreate, so the measurement waits for window focus,
			// which comes after layout.
			vieww=account.getWidth();
			accountline.getWidth();
		}
	}
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, android.content.Intent intent) {
			// The filter has only this action, so the check guards against reuse of the receiver
			// with other filters.
			if (intent.getAction().equals("com.lorvenix.connect.exitapp")) {
				finish();
			}
		}
	};
	public void InitW(){
		
		inflater = getLayoutInflater();
		findViewById(R.id.loginimg).setFocusable(true);
		
		account=(EditText)findViewById(R.id.account_edittext);
		password=(EditText)findViewById(R.id.password_edittext);
		
		accountline=findViewById(R.id.accountline);
		
		moreAccount=(MyTextView)findViewById(R.id.account_right_icon);
		passwordSee=(MyTextView)findViewById(R.id.password_right_icon);
		moreAccount.setOnClickListener(listener);
		passwordSee.setOnClickListener(listener);
		
		holdlayout=(LinearLayout)findViewById(R.id.loginholdlayout);
		holdlayout.setOnClickListener(listener);
		
		loginBtn=(TextView)findViewById(R.id.login);
		loginBtn.setOnClickListener(listener);
		findViewById(R.id.register).setOnClickListener(listener);
		findViewById(R.id.forget_password).setOnClickListener(listener);
		findViewById(R.id.demo_layout).setOnClickListener(listener);
		
		// Runs last because it writes into the account and password fields found above.
		getCache();
	}
	//获取缓存数据
	private void getCache(){
		accountList=SharedPreferencesHelper.getLoginAccount(this);
		String pass=SharedPreferencesHelper.getPasswd(this);
		if(accountList!=null&&accountList.size()>0){
			// Only the first saved account is prefilled; the others are reachable through the
			// popup.
			account.setText(accountList.get(0));
		}
		// A cached password starts an automatic login at once, which goes through the same update
		// check as a manual tap.
		if(pass!=null&&pass.length()>0){
			password.setText(pass);
			Login("false");
		}
	}
	
	
	View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int id=view.getId();
			switch (id) {
			//密码眼睛
			case R.id.password_right_icon:
				if(pwstate){
					// Hiding needs the text class combined with the password variation; the
					// visible branch sets the visible-password variation alone.
					password.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_PASSWORD);
	            	passwordSee.setText(R.string.pwright);
	            	pwstate=false;
				}else{
					password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					passwordSee.setText(R.string.pwright_fill);
	            	pwstate=true;
				}

				break;
			//显示用户列表按钮
			case R.id.account_right_icon:
				InputMethodManager im=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				if(!showing){
					// Shows the "up" arrow and opens the list, then hides the keyboard so it does
					// not cover the popup.
					moreAccount.setText(Html.fromHtml(getResources().getString(R.string.acrightu)));
					showPopuwindows();
					showing=true;
					im.hideSoftInputFromWindow(holdlayout.getWindowToken(), 0);
				}else{
					moreAccount.setText(Html.fromHtml(getResources().getString(R.string.acrightd)));
					accountSelectPopup.dismiss();
					showing=false;
				}
				
				break;
				//按钮空白区域隐藏键盘
			case R.id.loginholdlayout:
				InputMethodManager ii=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				ii.hideSoftInputFromWindow(holdlayout.getWindowToken(), 0);
				break;
				//立即登录
            case R.id.login:
                 Login("false");
	             break; 
             
            //忘记密码    
            case R.id.forget_password:
                 ForgetPw();
                 break; 
            
            //注册按钮
            case R.id.register:
                 Register();
	             break; 
                 
            //演示按钮
            case R.id.demo_layout:
            	 // Demo mode skips input checks and sends empty credentials to the server.
            	 Login("true");
	             break; 
			default:
				break;
			}
		}
	};
	
	
	private void AddListenerForFootView(){
		holdlayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
                  //比较Activity根布局与当前布局的大小  
                   int heightDiff = holdlayout.getRootView().getHeight() - holdlayout.getHeight();  
			}
		});
	}
	
	private void InitPopuWindows(){
		accountView=inflater.inflate(R.layout.timeselect, null);
		accountListview=(ListView)accountView.findViewById(R.id.timelist);
		acAdapter=new AccountAdapter(this);
		// The adapter gets the same list object that onItemClick indexes, so a row's position maps
		// straight into accountList.
		acAdapter.setList(accountList);
		accountListview.setAdapter(acAdapter);
		accountListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking an entry only fills the account field; the password field is left as it
				// is.
				account.setText(accountList.get(position));
				accountSelectPopup.dismiss();
			}
		});
	}
	
	private void showPopuwindows(){
		// A new popup is built on each open, using the field width captured in
		// onWindowFocusChanged, so it lines up under the account field.
		accountSelectPopup=new PopupWindow(accountView,vieww,ViewGroup.LayoutParams.WRAP_CONTENT);
		accountSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Resets the arrow whenever the popup closes, whether by an outside tap, an item
				// pick or the icon.
				moreAccount.setText(Html.fromHtml(getResources().getString(R.string.acrightd)));
			}
		});
		// The background drawable lets the outside-touchable setting close the popup when the user
		// taps elsewhere.
		accountSelectPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_n));
		accountSelectPopup.setOutsideTouchable(true);
		accountSelectPopup.showAsDropDown(account, 0, 2);
		// Focusable is set after showing, so update() is needed to apply it to the visible window.
		accountSelectPopup.setFocusable(true);
		accountSelectPopup.update();
	}
	
	
	
	/**
	 * demo is "true" or "false". Real logins save the trimmed account and password before the
	 * update check, so they are stored even if the login fails.
	 */
	public void Login(String demo){
		//检测更新
		if(demo.equals("false")){
			String acc=account.getEditableText().toString().trim();
			String pw=password.getEditableText().toString().trim();
			if(acc.length()==0){
				App.getInstance().showToast("账号不能为空");
			}else if(pw.length()==0){
				App.getInstance().showToast("密码不能为空");
			}else{
				//缓存密码
				SharedPreferencesHelper.setPasswd(this, pw);
				SharedPreferencesHelper.setLoginAccount(this, acc);
				CheckUpdate(acc,pw,demo);
			}
		}else{
			CheckUpdate("","",demo);
		}
	}
	public void doLogin(final String acc,final String pw,String demo){
		// The request sends the stored version time along with the credentials and demo flag.
		TaskUtils.Login(acc, pw, CommonHelper.getVersionTime(),demo,new BaseRequestCallBack() {
			@Override
			public <T> void onCompleted(List<T> result) {
				// Closes the progress dialog that CheckUpdate opened.
				DialogUtils.dialogDismiss();
				LoginResult linfo = (LoginResult) result.get(0);
				if(linfo != null && linfo.getCode() != null) {
					// Code "0" means success; any other code shows the server's tips text.
					if(linfo.getCode().equals("0")){
						if(linfo.getLoginInfo()!=null){
							// The token and version are stored before choosing where to go, so
							// both screens that follow can use them.
							App.getInstance().setAccessToken(linfo.getCurrentAccessToken());
							App.getInstance().setVersion(linfo.getVersion());
							// With a current school the password field is cleared and the main
							// screen opens; without one the user is sent to bind a school, marked
							// as not yet logged in.
							if(!StringUtil.GuidIsNull(linfo.getLoginInfo().getCurrentSchool())) {
								//清空密码
								password.setText("");
								App.getInstance().setLoginInfo(linfo.getLoginInfo());
								 Intent intent=new Intent(LoginActivity.this,FunctionActivity.class);
						         startActivity(intent);
							}else {
								Intent intent = new Intent(LoginActivity.this, BindSchoolActivity.class);
								intent.putExtra(BindSchoolInfoActivity.HASLOGIN, false);
								startActivity(intent);
							}
						}else{
							App.getInstance().showToast("登陆失败");
						}
					} else {
						App.getInstance().showToast(linfo.getTips());
					}
				} else {
					App.getInstance().showToast("登陆失败");
				}
			}
		});
	}

	//注册
	public void Register(){
		 Intent intent=new Intent(LoginActivity.this,RegisterActivity.class);
	     startActivity(intent);
	}
	//忘记密码
	public void ForgetPw(){
		 Intent intent=new Intent(LoginActivity.this,FindPwActivity.class);
	     startActivity(intent);
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(LoginActivity.this).unregisterReceiver(receiver);
	}
	
	 /**
	    *  检测更新
	    */
	private void CheckUpdate(final String acc,final String pw,final String demo) {
  		// The dialog stays open through the version request and is closed either here when update
  		// data arrives or in doLogin's callback.
  		DialogUtils.dialogShow(LoginActivity.this, "");
		TaskUtils.UpdateVersion(new BaseRequestCallBack() {
			@Override
			public <T> void onCompleted(List<T> result) {
				if (result != null) {
					final Versionback back = (Versionback) result.get(0);
					// A reply code of 1060 goes straight to login without comparing versions.
					if(back.getCode().equals("1060")) {
						doLogin(acc,pw,demo);
					} else {
						if (back.getData() != null) {
							DialogUtils.dialogDismiss();
							VersionInfo info = back.getData().get(0);
							String effectiveVersionCode = info.getEffectiveVersionCode();
							// Version strings are compared as integers with the dots removed, for
							// example "2.1.4" becomes 214.
							int effectvie = Integer.parseInt(effectiveVersionCode.replace(".", ""));
							// An update prompt appears only when the server's version number is
							// greater than the installed one; otherwise login continues.
							if (Integer.parseInt(info.getVersionCode().replace(".", "")) > CommonHelper.getVersion()) {
								final MyTipsDialog myTipsDialog = new MyTipsDialog(LoginActivity.this);
								myTipsDialog.setTitle("软件更新");
								myTipsDialog.setContent("最新版本 v" + back.getData().get(0).getVersionCode());
								myTipsDialog.setLayoutListener(new MyTipsDialog.LayoutListener() {
									@Override
									public void onClick() {
									}
								});
								myTipsDialog.setDialogListener(new MyTipsDialog.DialogListener() {
									@Override
									public void dialogSure(String value) {
										// Accepting downloads the package into the app cache
										// directory, checked against the given md5, and records
										// the new version; login does not continue on this path.
										DownloadFile downloadTask = new DownloadFile(LoginActivity.this, back.getData().get(0).getMd5(), FileUtils.getAppCacheDir(LoginActivity.this));
										downloadTask.execute(new String[]{back.getData().get(0).getUpdateUrl()});
										CommonHelper.setUpdateVersion(back.getData().get(0).getVersionCode());
									}
									@Override
									public void dialogCancle(String value) {
										// Declining closes the screen when the installed version
										// is below the effective version, for example 213 against
										// 214, and otherwise logs in.
										if(CommonHelper.getVersion() < effectvie) {
											finish();
										} else {
											doLogin(acc,pw,demo);
										}
									}
								});
								myTipsDialog.show(loginBtn);
							} else {
								doLogin(acc,pw,demo);
							}
						} else {
							doLogin(acc,pw,demo);
						}
					}
				} else {
					// A missing reply does not block login; the attempt goes ahead without an
					// update check.
					doLogin(acc,pw,demo);
				}
			}
		});
	}
	
	/**
	  * 拦截返回键
	  */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes this screen before the default key handling runs.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
