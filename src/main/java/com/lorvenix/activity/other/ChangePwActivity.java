/*
 * Lets the user change their password through three fields (current, new and repeated new), each
 * with an eye button that toggles plain-text display. A confirm button validates the input locally
 * before calling TaskUtils.UpdatePwd. One shared click listener dispatches by view id for the eye
 * buttons, the confirm button and the background layout. On success the stored password is
 * overwritten and RESULT_OK is returned to the caller.
 */
package com.lorvenix.activity.other;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.SharedPreferencesHelper;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.MyTextView;
import com.lorvenix.view.TitleBar;

import java.util.List;

public class ChangePwActivity extends MyBaseActivity {
	
	private LinearLayout cpwlayout;
	private TitleBar titleBar;
	private EditText oldPassWord,newPassWord,passWord;
	private MyTextView oldPassWordSeeImg,newPassWordSeeImg,passWordSeeImg;
	private Button sure;
	/**
	 * Each flag records whether its field currently shows plain text; all three start false.
	 */
	private boolean oldPassWordsee = false,newPassWordsee = false,passWordsee = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepw);
		initBar();
		initView();
	}

	private void initBar(){
		titleBar = (TitleBar)findViewById(R.id.title_bar);
		titleBar.setBarTitle("修改密码");
        titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				ChangePwActivity.this.finish();
			}
		});
	}
	
	private void initView(){
		oldPassWord = (EditText)findViewById(R.id.currentpw);
		newPassWord = (EditText)findViewById(R.id.changeone);
		passWord = (EditText)findViewById(R.id.changetwo);
		sure = (Button)findViewById(R.id.changesure);
		cpwlayout = (LinearLayout)findViewById(R.id.cpwlayout);
		oldPassWordSeeImg = (MyTextView)findViewById(R.id.old_password_see);
		newPassWordSeeImg = (MyTextView)findViewById(R.id.new_password_see);
		passWordSeeImg = (MyTextView)findViewById(R.id.password_see);
		
		// The listener field is initialized when the activity is constructed, so it is already
		// non-null here.
		cpwlayout.setOnClickListener(listener);
		sure.setOnClickListener(listener);
		oldPassWordSeeImg.setOnClickListener(listener);
		newPassWordSeeImg.setOnClickListener(listener);
		passWordSeeImg.setOnClickListener(listener);
	}
	
	/**
	 * The three eye cases follow one pattern. When the field shows text, the listener restores the
	 * text-plus-password input type and the outline icon; otherwise it switches to the
	 * visible-password variation and the filled icon. It then flips that field's flag.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.cpwlayout:
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				 imm.hideSoftInputFromWindow(cpwlayout.getWindowToken(), 0); //强制隐藏键盘
				break;
			case R.id.old_password_see:
				if(oldPassWordsee){
					oldPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					oldPassWordSeeImg.setText(R.string.pwright);
					oldPassWordsee = false;
				} else {
					oldPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					oldPassWordSeeImg.setText(R.string.pwright_fill);
					oldPassWordsee = true;
				}
				break;
			case R.id.new_password_see:
				if(newPassWordsee){
					newPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					newPassWordSeeImg.setText(R.string.pwright);
					newPassWordsee = false;
				} else {
					newPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					newPassWordSeeImg.setText(R.string.pwright_fill);
					newPassWordsee = true;
				}
				break;
			case R.id.password_see:
				if(passWordsee){
					passWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					passWordSeeImg.setText(R.string.pwright);
					passWordsee = false;
				} else {
					passWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					passWordSeeImg.setText(R.string.pwright_fill);
					passWordsee = true;
				}
				break;
			case R.id.changesure:
				changePw();
				break;
			}
		}
	};
	
	//修改密码
	private void changePw(){
		// All three inputs are trimmed, so surrounding spaces never count. Checks run in order and
		// stop at the first failure: an empty current password, a new password under six
		// characters (for example, "abc12" has 5 and fails), a mismatched repeat, and a new
		// password equal to the current one.
		String currentPw = oldPassWord.getEditableText().toString().trim();
		String newPw = newPassWord.getEditableText().toString().trim();
		String pw = passWord.getEditableText().toString().trim();
		if(currentPw.length()==0){
			App.getInstance().showToast("请输入原密码！");
		} else if(newPw.length()<6){
			App.getInstance().showToast("新密码必须大于等于六位！");
		} else if(!newPw.equals(pw)){
			App.getInstance().showToast("两次输入新密码不匹配！");
		} else if(currentPw.equals(newPw)){
			App.getInstance().showToast("新密码不能跟原密码相同！");
		} else {
			DialogUtils.dialogShow(this, "");
			// On success the handler toasts the server tips, writes an empty string as the saved
			// password so the old one is no longer kept locally, returns RESULT_OK and closes. A
			// failed result shows its tips, and a null result shows a generic message.
			TaskUtils.UpdatePwd(currentPw, newPw, new BaseRequestCallBack() {
				@Override
				public <T> void onCompleted(List<T> result) {
					DialogUtils.dialogDismiss();
					BaseResult baseResult = (BaseResult)result.get(0);
					if(baseResult!=null && baseResult.IsSuccess()){
						App.getInstance().showToast(baseResult.getTips());
						SharedPreferencesHelper.setPasswd(ChangePwActivity.this, "");
						setResult(RESULT_OK);
						finish();
					} else if(baseResult!=null){
						App.getInstance().showToast(baseResult.getTips());
					} else {
						App.getInstance().showToast("修改失败");
					}
				}
			});
		}
	}
	
}
