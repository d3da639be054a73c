/*
 * Collects a school code and an optional phone number, and checks the phone with an SMS code
 * generated on the device. GetCode stores the typed phone in phonetx and a fresh code in codetx,
 * then sends both through TaskUtils. On success a 60-second countdown blocks resending until
 * onFinish attaches a VcodeListener. The confirm button compares the typed code with codetx before
 * calling Bind; an empty phone skips that check. A successful lookup opens BindSchoolInfoActivity
 * with the bind info as JSON and finishes this screen. A scanned QR code can fill both fields.
 */
package com.lorvenix.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mining.app.zxing.view.MipcaActivityCapture;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.data.BindInfoHlr;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.util.List;

public class BindSchoolActivity extends MyBaseActivity implements
		View.OnClickListener {

	/**
	 * Intent extra key for a school code that prefills the school field.
	 */
	public static final String SCHOOLCODE = "schoolcode";
	private EditText schoolId, phone, code;
	private TextView getcode;
	private String phonetx, codetx, schoolCode;
	private Button sure;
	private LinearLayout bindlayout;
	// 短信验证码 倒计时
	private CountDownTimer timer;
	private TitleBar titleBar;
	private boolean hasLogin;

	private static final int SCANNING_REQUEST_CODE = 13;
	private static final int bindRequestCode = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindschool);
		// hasLogin defaults to true when the extra is missing and is forwarded unchanged to
		// BindSchoolInfoActivity.
		hasLogin = getIntent().getBooleanExtra(BindSchoolInfoActivity.HASLOGIN,
				true);
		schoolCode = getIntent().getStringExtra(SCHOOLCODE);
		initBar();
		InitW();

	}

	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle(R.string.bindschool);
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {

			@Override
			public void onClick() {
				BindSchoolActivity.this.finish();

			}
		});
		titleBar.setRightRightBt(R.string.screenCode);
		titleBar.setOnRightRightClickListener(new TitleBar.OnRightRightClickListener() {

			@Override
			public void onClick() {
				Decode();

			}
		});
	}

	private void InitW() {
		sure = (Button) findViewById(R.id.bindsure);
		schoolId = (EditText) findViewById(R.id.schoolId);
		phone = (EditText) findViewById(R.id.phone);
		code = (EditText) findViewById(R.id.code);
		getcode = (TextView) findViewById(R.id.getcode);
		bindlayout = (LinearLayout) findViewById(R.id.bindlayout);
		bindlayout.setOnClickListener(this);
		sure.setOnClickListener(this);
		getcode.setOnClickListener(this);
		if (schoolCode != null) {
			schoolId.setText(schoolCode);
		}
		// 处理倒计时
		timer = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {

				// With a 60000 ms span and 1000 ms ticks the label counts down in whole seconds;
				// for example, 45000 ms left shows 45秒.
				getcode.setText(millisUntilFinished / 1000 + "秒");
				getcode.setTextColor(getResources().getColor(R.color.tcolor));

			}

			@Override
			public void onFinish() {
				getcode.setText("重新获取");
				// GetCode cleared the click listener when the countdown started, so this
				// reattaches one. From now on taps go to VcodeListener instead of the activity's
				// onClick.
				getcode.setOnClickListener(new VcodeListener());
				getcode.setTextColor(getResources().getColor(R.color.scolor));
			}

		};

	}

	/**
	 * 获取验证码
	 */
	private void GetCode() {
		phonetx = phone.getEditableText().toString();
		// The code comes from StringUtil on the device and is sent with the phone number; bindsure
		// later compares the user's input against this same value.
		codetx = StringUtil.getCode();

		DialogUtils.dialogShow(this, "");
		TaskUtils.SendVcode(phonetx, codetx, new BaseRequestCallBack() {
			@Override
			public <T> void onCompleted(List<T> result) {
				DialogUtils.dialogDismiss();
				// Only the first list element is read. Code "0" starts the countdown and removes
				// the click listener, so no resend is possible until onFinish.
				BaseResult back = ((BaseResult) result.get(0));
				if (back != null) {
					if(back.getCode().equals("0")){
						App.getInstance().showToast("发送成功");
						timer.start();
						getcode.setOnClickListener(null);
					}else{
						App.getInstance().showToast(back.getTips());
					}
				} else {
					App.getInstance().showToast("获取失败，重新获取");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getcode:
			// An invalid number is ignored here without a message, unlike in VcodeListener.
			if (StringUtil.isPhone(phone.getEditableText().toString()))
				GetCode();

			break;
		case R.id.bindlayout:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(bindlayout.getWindowToken(), 0);
			break;
		case R.id.bindsure:
			if (StringUtil.isPhone(phone.getEditableText().toString().trim())) {
				// Bind runs only when a code has been requested and the trimmed input matches it
				// exactly. Empty input gets its own message, checked before the mismatch message.
				if (codetx != null && codetx.length() > 0) {
					if (code.getEditableText().toString().trim()
							.equals(codetx)) {
						Bind();
					} else if (code.getEditableText().toString().trim()
							.length() == 0) {
						App.getInstance().showToast("请输入验证码");
					}

					else {
						App.getInstance().showToast("验证码出错");
					}
				} else {
					App.getInstance().showToast("请获取验证码");
				}
			}

			else {
				// An empty phone field skips verification and binds with the school code alone;
				// any other invalid number is rejected.
				if (phone.getEditableText().toString().trim().length() < 1) {
					Bind();
				} else {
					App.getInstance().showToast("手机号码不正确");
				}

			}

			break;

		default:
			break;
		}
	}

	/** 跳转到扫描界面 */
	private void Decode() {
		Intent intent = new Intent();
		intent.setClass(this, MipcaActivityCapture.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, SCANNING_REQUEST_CODE);

	}

	/** 绑定账户 */
	private void Bind() {
		String phonetx = phone.getEditableText().toString();
		String schoolid = schoolId.getEditableText().toString().trim();
		// Bind proceeds when the phone is empty, or when it equals phonetx, the number the last
		// code was sent to. Editing the number after requesting a code therefore forces a new
		// request. The local phonetx is untrimmed, matching how GetCode stored the field.
		if ((phonetx == null || phonetx.length() == 0)
				|| (this.phonetx != null && this.phonetx
						.equals(phonetx))) {
			// An empty school code stops here with a toast.
			if (schoolid.length() > 0) {
				DialogUtils.dialogShow(this, "");
				TaskUtils.GetBindInfo(schoolid, phonetx,
						new BaseRequestCallBack() {
							@Override
							public <T> void onCompleted(List<T> result) {
								DialogUtils.dialogDismiss();
								com.lorvenix.data.BindInfoHlr bresult = ((BindInfoHlr) result
										.get(0));
								if (bresult != null) {

									if (bresult.getCode().equals("0")) {
										Intent intent = new Intent(
												BindSchoolActivity.this,
												BindSchoolInfoActivity.class);
										// The bind info is serialized with fastjson under the
										// "school" key and hasLogin is forwarded. The activity
										// then finishes, so going back skips it.
										intent.putExtra("school",
												JSONObject.toJSONString(bresult
														.getBindinfo()));
										intent.putExtra(
												BindSchoolInfoActivity.HASLOGIN,
												hasLogin);

										startActivity(intent);
										BindSchoolActivity.this.finish();
									} else {
										App.getInstance().showToast(
												bresult.getTips());
									}

								}

								else {
									App.getInstance().showToast("绑定失败，返回内容为空");
								}
							}
						});

			} else {
				String tip = " ";
				if (schoolid.length() == 0) {
					tip = "学校代码不能为空";
				} else {
					tip = "电话号码不能为空";
				}
				App.getInstance().showToast(tip);
			}

		} else {
			App.getInstance().showToast("请重新获取验证码");

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case SCANNING_REQUEST_CODE:

			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				// 显示扫描到的内容
				String content = bundle.getString("result");

				System.err.println("content = " + content);

				// The scanned text is Base64-decoded. A decode error is swallowed and leaves code
				// empty, which then fails the two-part check below.
				byte[] sbyte = content.getBytes();
				String code = "";
				try {
					code = new String(Base64.decode(sbyte, Base64.DEFAULT));
				} catch (Exception e) {
				}

				String s[] = code.split(",");
				// Needs exactly two comma-separated parts. The first 10 characters of the first
				// part and the first 7 of the second are dropped; for example, a 14-character
				// first part yields a 4-character school code.
				if (s != null && s.length == 2 && s[0].length() >= 10 && s[1].length() >= 7) {
					String shortCode = s[0];
					shortCode = shortCode.substring(10, shortCode.length());
					String mobile = s[1];
					mobile = mobile.substring(7, mobile.length());
					schoolId.setText(shortCode);
					phone.setText(mobile);
				} else {
					App.getInstance().showToast("无法解析所扫描的二维码");
				}
			}
			break;

		}
	}

	/**
	 * Click handler attached after a countdown ends. It trims and validates the phone, showing a
	 * toast when it is invalid, before calling GetCode, which rereads the field untrimmed.
	 */
	class VcodeListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			phonetx = phone.getEditableText().toString().trim();
			if (StringUtil.isPhone(phonetx)) {
				GetCode();
			} else {
				App.getInstance().showToast("请输入11位电话号码");
			}

		}
	}

}
