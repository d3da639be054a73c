/*
 * Handles phone-number registration. Requesting a code makes GetCode create it locally, remember
 * it with the number, and ask the server to text it through TaskUtils.SendVcode. A successful send
 * starts a 60-second countdown and removes the button's click handler; when the countdown ends, a
 * VcodeListener is attached for resending. Register requires the agreement checkbox and a typed
 * code equal to the stored one. PRegister then checks that the number is unchanged and calls
 * TaskUtils.Register. On code "0" it saves the credentials, login info and token, then opens
 * BindSchoolActivity.
 */
package com.lorvenix.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvenix.base.BaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.data.LoginResult;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.SharedPreferencesHelper;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.MyTextView;

import java.util.List;

/**
 * 注册界面
 *
 */
public class RegisterActivity extends BaseActivity{
	private EditText mobile,password,code;//输入项
	private String smobile;//手机号码
	private String currentphone;
	private String codeString;//验证码
	private CheckBox registerCheckBox;
	/**
	 * false means the password is masked; the password_see case flips it on each tap.
	 */
	private boolean pwstate=false;//密码显示状态
	/**
	 * Initialised to true and never changed in this class, so the register case always takes the
	 * phone path.
	 */
	private boolean PhoneRegister=true;//手机注册状态
	private TextView see;//密码可见
	private TextView seetip;
	private Button getCode;//获取验证码
	private LinearLayout registerlayout;
	/**
	 * Passed to TaskUtils.Register as the registration type.
	 */
	private static String MOBILE="mobile";//手机注册标示
	private CountDownTimer timer;//计时器
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		InitW();
	}
	private void InitW(){
		password=(EditText)findViewById(R.id.password);//密码框
		see=(MyTextView)findViewById(R.id.password_see);//是否看见，看见文本框
		see.setOnClickListener(listener);//密码可见
		mobile=(EditText)findViewById(R.id.mobile);
		code=(EditText)findViewById(R.id.code);
		getCode=(Button)findViewById(R.id.getcode);
		registerCheckBox=(CheckBox)findViewById(R.id.register_checkBox);//用户条款协议和隐私协议条目复选框
		
		getCode.setOnClickListener(listener);//获取验证码监听
		findViewById(R.id.register).setOnClickListener(listener);
		findViewById(R.id.login).setOnClickListener(listener);
		findViewById(R.id.register_clause).setOnClickListener(listener);
		findViewById(R.id.register_privacy).setOnClickListener(listener);
		
		registerlayout=(LinearLayout)findViewById(R.id.registerlayout);
		registerlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager)RegisterActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(registerlayout.getWindowToken(), 0);  
				
			}
		});
		// Runs 60000 ms in all, ticking every 1000 ms. The label uses integer seconds, so a tick
		// at 59987 ms left shows "59秒".
		timer = new CountDownTimer(60 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				getCode.setText(millisUntilFinished/1000+"秒");
				getCode.setTextColor(getResources().getColor(R.color.tcolor));
				
			}

			@Override
			public void onFinish() {
				getCode.setText("重新获取");
				// The button gets VcodeListener instead of the shared listener, so resends are
				// checked with StringUtil.isPhone rather than the length-11 check.
				getCode.setOnClickListener(new VcodeListener());
				getCode.setTextColor(getResources().getColor(R.color.scolor));
			}
		};
	}
	/**
	 * 点击事件
	 */
	private View.OnClickListener listener=new View.OnClickListener(){
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			int id=v.getId();
			switch(id){
			case R.id.register:
				if(PhoneRegister){
					if(registerCheckBox.isChecked()){
						String c=code.getEditableText().toString().trim();
						// If no code has been requested, codeString is null and the comparison
						// fails, giving the wrong-code toast.
						if(c!=null&&c.equals(codeString)){
							PRegister();
						}else{
							App.getInstance().showToast("验证码不正确");
						}
					}else{
						App.getInstance().showToast("需要勾选阅读并同意《使用条款》与《隐私协议》之后才能注册");
					}
					
				}
				break;
			case R.id.login:
				RegisterActivity.this.finish();
				break;
			case R.id.password_see:
				if(pwstate){
					// Each tap toggles the input type between masked and visible and swaps the
					// label to the matching string resource.
					password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					see.setText(Html.fromHtml(getResources().getString(R.string.pwright)));
					pwstate=false;
				}else{
					password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					see.setText(Html.fromHtml(getResources().getString(R.string.pwright_fill)));
					pwstate=true;
				}
				break;
			case R.id.getcode:
				smobile=mobile.getEditableText().toString().trim();
				// Only the length is checked here: exactly 11 characters after trimming.
				if(smobile!=null&&smobile.length()==11){
					GetCode();
				}else{
					App.getInstance().showToast("请输入11位电话号码");
				}
				break;
			
			case R.id.register_clause:
				Intent intent_clause=new Intent(RegisterActivity.this,TipActivity.class);
				startActivity(intent_clause);
				break;
			case R.id.register_privacy:
				Intent intent_privacy=new Intent(RegisterActivity.this,TipPrivacyActivity.class);
				startActivity(intent_privacy);
				break;
			}
		}
	};
	/**
	 * 获取验证码
	 */
	private void GetCode(){
		// A new code is generated on each request and replaces the old one, so only the latest
		// code sent is accepted at registration.
		codeString=StringUtil.getCode();
		// This snapshot of the number lets PRegister reject a number that was edited after the
		// code was sent.
		currentphone=smobile;
		DialogUtils.dialogShow(RegisterActivity.this, "");
		TaskUtils.SendVcode(smobile, codeString,new BaseRequestCallBack() {
			
			@SuppressWarnings("unchecked")
			@Override
			public <T> void onCompleted(List<T> result) {
				DialogUtils.dialogDismiss();
				BaseResult back =(BaseResult) result.get(0);
				if(back!=null){
					if(back.getCode().equals("0")){
						App.getInstance().showToast("发送成功");
						//启动计时器
						timer.start();
						// Removing the handler makes taps during the countdown do nothing until
						// onFinish attaches VcodeListener.
						getCode.setOnClickListener(null);
					}else{
						App.getInstance().showToast(back.getTips());
					}
				}else{
					App.getInstance().showToast("获取失败，重新获取");
				}
			}
		});
		
	}
	/**
	 * 电话注册
	 */
	private void PRegister(){
		final String pw1=password.getEditableText().toString().trim();
		final String smobile=mobile.getEditableText().toString().trim();
		//输入项进行验证
		if(currentphone.equals(smobile)){
			// Reached only when the number matches the one the code was sent to. The password must
			// be non-empty after trimming.
			if(pw1.length()>0&&smobile.length()==11){
				DialogUtils.dialogShow(RegisterActivity.this, "");
				TaskUtils.Register("", pw1, "", smobile,MOBILE,new BaseRequestCallBack(){
					@SuppressWarnings("unchecked")
					@Override
					public <T> void onCompleted(List<T> result) {
						DialogUtils.dialogDismiss();
						LoginResult bresult =(LoginResult) result.get(0);
						if(bresult!=null){
							// The tips message is shown here and again after the success branch,
							// so it appears twice whatever the code.
							App.getInstance().showToast(bresult.getTips());
							if(bresult.getCode().equals("0")){//注册成功
								//保存账号密码信息
								SharedPreferencesHelper.setPasswd(RegisterActivity.this, pw1);
								SharedPreferencesHelper.setLoginAccount(RegisterActivity.this, smobile);
								
								App.getInstance().setLoginInfo(bresult.getLoginInfo());
								SharedPreferencesHelper.setLoginInfo(RegisterActivity.this, bresult.getLoginInfo());
								App.getInstance().setAccessToken(bresult.getCurrentAccessToken());
								//跳转带填写学校信息界面
								Intent intent=new Intent(RegisterActivity.this, BindSchoolActivity.class);
								intent.putExtra(BindSchoolInfoActivity.HASLOGIN, false);
								RegisterActivity.this.startActivity(intent);
								RegisterActivity.this.finish();
							}
							App.getInstance().showToast(bresult.getTips());
						}else{
							App.getInstance().showToast("连接失败");
						}
						
					}
				});
			}else{
				App.getInstance().showToast("请输入密码");
			}
		}else{
			// The default message is the number mismatch. An empty password takes precedence, then
			// an empty mobile. Example: if the number was changed and the password is empty, the
			// toast is "密码不能为空".
			String tip="电话号码不正确";
			if(pw1.length()==0){
				tip="密码不能为空";
			}else if(smobile.length()==0){
				tip="电话号码不能为空";
			}
			App.getInstance().showToast(tip);
		}
		
	}
	/**
	 * 验证码重新获取
	 */
	class VcodeListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Refreshes smobile before GetCode, which copies it into currentphone for the match
			// check in PRegister.
			smobile=RegisterActivity.this.mobile.getEditableText().toString().trim();
			if(!StringUtil.isPhone(smobile)){
				App.getInstance().showToast("请输入11位电话号码");
			}else{
				GetCode();
			}
		}
	}
}
