/*
 * Verifies that the logged-in user can receive a code on their current mobile number before moving
 * on to ChangephoneNextActivity. getVcode makes a six-digit code, asks the server to send it to
 * that number, and keeps it in VCode; the next button compares the typed code with VCode. A
 * 180-second CountDownTimer blocks re-requesting: the button's listener is removed when sending
 * succeeds and restored in onFinish.
 */
package com.lorvenix.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.security.SecureRandom;
import java.util.List;

public class ChangePhoneActivity extends MyBaseActivity {
	private TitleBar titleBar;
	private Button getCode,next;
	private TextView phone;
	private EditText cpedit;
	private CountDownTimer timer;
	private String VCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changephone);
		initBar();
		initView();
	}

	/**
	 * Cancelling stops pending ticks from touching the button after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
	
	private void initBar(){
		titleBar = (TitleBar)findViewById(R.id.title_bar);
		titleBar.setBarTitle("手机号码");
        titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				ChangePhoneActivity.this.finish();
			}
		});
	}
	
	private void initView(){
		phone = (TextView)findViewById(R.id.phonetip);
		cpedit = (EditText)findViewById(R.id.cpvcode);
		getCode = (Button)findViewById(R.id.cpgetVCode);
		next = (Button)findViewById(R.id.cpnext);
		// Ticks once a second for 180 s and shows the remaining whole seconds; for example, 179000
		// ms left shows 179.
		timer = new CountDownTimer(180000, 1000) {
    		@Override
    		public void onTick(long millisUntilFinished){
    			getCode.setText(millisUntilFinished/1000+"秒");
    			getCode.setTextColor(getResources().getColor(R.color.tcolor));
    		}
    		@Override
    		public void onFinish() {
    			getCode.setText("重新获取");
    			getCode.setOnClickListener(new VcodeListener());
    			getCode.setTextColor(getResources().getColor(R.color.scolor));
    		}
    	};
    	next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String code = cpedit.getEditableText().toString().trim();
				// VCode is null until a code is requested, so any input fails until then. A match
				// starts the next step and finishes this screen.
				if(code != null && code.equals(VCode)){
					Intent intent = new Intent(ChangePhoneActivity.this,ChangephoneNextActivity.class);
					startActivity(intent);
					ChangePhoneActivity.this.finish();
				} else {
					App.getInstance().showToast("验证码不正确");
				}
			}
		});
		// Masks the middle of the stored mobile, keeping characters 0–2 and 7–10; an 11-character
		// value abcdefghijk shows as abc****hijk. The value must be at least 11 characters long.
		String pre = App.getInstance().getLoginInfo().getMobile().substring(0, 3);
		String nu = App.getInstance().getLoginInfo().getMobile().substring(7, 11);
		phone.setText(pre+"****"+nu);
		getCode.setOnClickListener(new VcodeListener());
	}
	
	/**
	 * Each of the six digits is drawn independently from 0–9 and appended as text, so leading
	 * zeros are kept; for example, the digits 0,4,1,9,9,2 give "041992". Every request replaces
	 * the old code, even if sending then fails. The countdown starts only on a "0" result code.
	 */
	public void getVcode(){
		VCode = "";
		SecureRandom random = new SecureRandom();
    	for(int i = 0; i < 6; i++){
    		int j = random.nextInt(10);
    		VCode+=j;
    	}
    	DialogUtils.dialogShow(this, "");
    	TaskUtils.SendVcode(App.getInstance().getLoginInfo().getMobile(), VCode, new BaseRequestCallBack() {
			@Override
			public <T> void onCompleted(List<T> result) {
				DialogUtils.dialogDismiss();
				BaseResult back = (BaseResult) result.get(0);
				if(back !=null && back.getCode() != null){
					if(back.getCode().equals("0")){
						timer.start();
						getCode.setOnClickListener(null);
						App.getInstance().showToast("发送成功");
					} else {
						App.getInstance().showToast(back.getTips());
					}
				} else {
					App.getInstance().showToast("返回数据为空");
				}
			}
		});
	}
	
	class VcodeListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			getVcode();
		}
	}
	
}
