/*
 * Edits one field of the logged-in user's profile, chosen by the "id" intent extra ("sex", "nike",
 * "birth", "mail" or "phone"). initView shows only the layout for that field and preloads its
 * current value from App's login info. The title bar's right button, or a tap on the other sex
 * option, calls the no-argument Modify, which validates the input and copies all five stored
 * profile values, replacing only the chosen one. The five-argument Modify then sends them through
 * TaskUtils.EditUserInfo. On result code "0" that field is written back into the shared login
 * info, a CHANGE_USER_INFO local broadcast goes out and the screen closes.
 */
package com.lorvenix.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.BirthdayUtil;
import com.lorvenix.utils.DateUtil;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.MyDateTimePickerDialogUtils;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.MyTextView;
import com.lorvenix.view.TitleBar;
import com.lorvenix.view.pickerview.TimePickerDialog;
import com.lorvenix.view.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.List;

import org.apache.http.HttpResponse;

/**
 * 个人信息界面
 *
 */
public class ModifyInfoActivity extends MyFragmentActivity{
	private TitleBar titleBar;
	private TextView mbirth,twoman,tman,edittype,mstar,mzodiac;
	private LinearLayout mbirthlayout,modifylayout;
	private LinearLayout llayout;//性别条目layout
	/**
	 * Read once in onCreate. initView, both Modify methods and the result callback all branch on
	 * it. Any value other than the five handled ones hides no layout and sends nothing.
	 */
	private String id;//点击的哪个个人信息条目的id
	private EditText edit;//修改框
	private RelativeLayout editlayout;//修改text布局对象
	private RelativeLayout rman,rwoman;//性别选择布局对象
	/**
	 * Set from the stored birthdate or from the picker, but only to fill the star and zodiac
	 * labels; the value actually sent comes from mbirth's text.
	 */
	private String curbirth;//出生日期时间
	/**
	 * Always "男" or "女" once the sex branch of initView has run. The click listener changes it
	 * only when the other option is tapped, so tapping the already selected option does nothing.
	 */
	private String currentSex;//选择的性别
	private InputMethodManager imm;//输入法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify);
		id=getIntent().getStringExtra("id");
		// initBar must run before initView, because initView sets the title and may hide the right
		// button on titleBar.
		initBar();
		initView();
		
	}
	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setRightRightBt(R.string.index_teacher);
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {

			@Override
			public void onClick() {
				ModifyInfoActivity.this.finish();
			}
		});
		titleBar.setOnRightRightClickListener(new TitleBar.OnRightRightClickListener() {

			@Override
			public void onClick() {
				// This guard is needed because the no-argument Modify reads the login info without
				// checking it for null.
				if(App.getInstance().getLoginInfo()!=null){
					Modify();
				}else{
					App.getInstance().showToast("个人信息为空");
				}
			}
		});
	}
	@SuppressWarnings("deprecation")
	private void initView() {
		imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);  
		edit=(EditText)findViewById(R.id.infoedit);
		mbirth=(TextView)findViewById(R.id.mbirth);
		mbirth.setOnClickListener(listener);
		llayout=(LinearLayout)findViewById(R.id.msexlayout);
		rman=(RelativeLayout)findViewById(R.id.manlayout);
		rman.setOnClickListener(listener);
		rwoman=(RelativeLayout)findViewById(R.id.womanlayout);
		rwoman.setOnClickListener(listener);
		tman=(MyTextView)findViewById(R.id.man);
		twoman=(MyTextView)findViewById(R.id.woman);
		modifylayout=(LinearLayout)findViewById(R.id.modifylayout);
		modifylayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				imm.hideSoftInputFromWindow(modifylayout.getWindowToken(), 0);
			}
		});
		mbirthlayout=(LinearLayout)findViewById(R.id.mbirthlayout);
		editlayout=(RelativeLayout)findViewById(R.id.editlayout);
		edittype=(TextView)findViewById(R.id.edittype);
		mstar=(TextView)findViewById(R.id.mstar);
		mzodiac=(TextView)findViewById(R.id.mzodiac);
		// For sex the save button is hidden, because the listener saves as soon as the other
		// option is tapped. Male is highlighted unless the stored sex is "女", and also when there
		// is no login info.
		if(id.equals("sex")){
			titleBar.setBarTitle("性别");
			titleBar.setRightRightBtVisible(false);//设置右边不可见
			mbirthlayout.setVisibility(View.GONE);
			editlayout.setVisibility(View.GONE);
			if(App.getInstance().getLoginInfo()!=null&&App.getInstance().getLoginInfo().getSex().equals("女")){
				twoman.setTextColor(Color.parseColor("#ff9900"));
				currentSex="女";
			}else{
				tman.setTextColor(Color.parseColor("#ff9900"));
				currentSex="男";
			}
		}else if(id.equals("nike")){
			titleBar.setBarTitle("昵称");
			llayout.setVisibility(View.GONE);
			mbirthlayout.setVisibility(View.GONE);
			edittype.setText("昵称");
			edit.setHint("输入昵称");
			// The keyboard is forced up as the screen opens, since the edit box is the only input
			// for nickname and mail.
			imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);  
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);  
			if(App.getInstance().getLoginInfo()!=null&&!App.getInstance().getLoginInfo().getUserName().equals("")){
				edit.setText(App.getInstance().getLoginInfo().getUserName());
			}
		}else if(id.equals("birth")){
			titleBar.setBarTitle("生日");
			llayout.setVisibility(View.GONE);
			editlayout.setVisibility(View.GONE);
			// A stored "1900-01-01" counts as no birthday. In that case the label shows
			// "2000-01-01" while curbirth and the star and zodiac labels stay empty. Saving
			// without opening the picker then sends "2000-01-01", because Modify reads mbirth's
			// text.
			if(App.getInstance().getLoginInfo()!=null&&App.getInstance().getLoginInfo().getBirthdate()!=null&&!App.getInstance().getLoginInfo().getBirthdate().equals("1900-01-01")){
				mbirth.setText(App.getInstance().getLoginInfo().getBirthdate());
				curbirth=App.getInstance().getLoginInfo().getBirthdate();
				mstar.setText(BirthdayUtil.getStar(curbirth));
				mzodiac.setText(BirthdayUtil.getZodiac(curbirth));
			}else{
				mbirth.setText("2000-01-01");
			}
		}else if(id.equals("mail")){
			titleBar.setBarTitle("邮箱");
			llayout.setVisibility(View.GONE);
			mbirthlayout.setVisibility(View.GONE);
			edittype.setText("邮箱");
			edit.setHint("输入邮箱");
			imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);  
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);  
			if(App.getInstance().getLoginInfo()!=null&&!App.getInstance().getLoginInfo().getEmail().equals("")){
				edit.setText(App.getInstance().getLoginInfo().getEmail());
			}
		}else if(id.equals("phone")){
			titleBar.setBarTitle("电话");
			llayout.setVisibility(View.GONE);
			mbirthlayout.setVisibility(View.GONE);
			if(App.getInstance().getLoginInfo()!=null&&!App.getInstance().getLoginInfo().getMobile().equals("")){
				edit.setText(App.getInstance().getLoginInfo().getMobile());
			}else{
				edit.setHint("电话号码");
			}
		}
	}
	private View.OnClickListener listener=new View.OnClickListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			// The highlight and currentSex change before the server answers. If the request fails,
			// the new option stays highlighted while the login info keeps the old sex.
			case R.id.manlayout:
				if(currentSex.equals("女")){
					tman.setTextColor(Color.parseColor("#ff9900"));
					twoman.setTextColor(getResources().getColor(R.color.tcolor));
					currentSex="男";
					Modify();
				}
				break;
			case R.id.womanlayout:
				if(currentSex.equals("男")){
					twoman.setTextColor(Color.parseColor("#ff9900"));
					tman.setTextColor(getResources().getColor(R.color.tcolor));
					currentSex="女";
					Modify();
				}
				break;
			case R.id.mbirth:
				Birth();
				break;
			}
		}
	};
	private void Modify(){
		String n=App.getInstance().getLoginInfo().getUserName();
		String e=App.getInstance().getLoginInfo().getEmail();
		String p=App.getInstance().getLoginInfo().getMobile();
		String s=App.getInstance().getLoginInfo().getSex();
		String b=App.getInstance().getLoginInfo().getBirthdate();
		// Because of the trim, whitespace-only input counts as empty and gets the "不能为空" toast for
		// that field.
		String ed=edit.getEditableText().toString().trim();
		if(ed.length()>0){
			if(id.equals("nike")){
				n=ed;
				Modify(n,e,p,s,b);
			}else if(id.equals("mail")){
				if(StringUtil.isMail(ed)){
					e=ed;
					Modify(n,e,p,s,b);
				}else{
					App.getInstance().showToast("邮件格式不合法");
				}
			}else if(id.equals("phone")){
				if(StringUtil.isPhone(ed)){
					p=ed;
					Modify(n,e,p,s,b);
				}else{
					App.getInstance().showToast("号码格式不合法");
				}
				
			}
		}else{
			if(id.equals("birth")){
				b=mbirth.getText().toString().trim();
				Modify(n,e,p,s,b);
			}else if(id.equals("sex")){
				s=currentSex;
				Modify(n,e,p,s,b);
			}else if(id.equals("nike")){
				App.getInstance().showToast("昵称不能为空");
			}else if(id.equals("mail")){
				App.getInstance().showToast("邮箱不能为空");
			}else if(id.equals("phone")){
				App.getInstance().showToast("电话号码不能为空");
			}
		}
		
		
		
	}
	/**
	 * Sends the full set of values. The callback uses id to decide which single field to store
	 * locally, so the login info changes only after the server returns code "0".
	 */
	public void Modify(final String n,final String em,final String p,final String s,final String b){
		// The progress dialog is dismissed in both onError and onCompleted.
		DialogUtils.dialogShow(ModifyInfoActivity.this, "");
		TaskUtils.EditUserInfo(n, em, p, s, b, new BaseRequestCallBack() {
			
			@Override
			public void onError(int headerCode, String msg, HttpResponse response) {
				DialogUtils.dialogDismiss();
				super.onError(headerCode, msg, response);
			}

			@SuppressWarnings("unchecked")
			@Override
			public <T> void onCompleted(List<T> result) {
				DialogUtils.dialogDismiss();
				// For a null result the dialog just closes with no message. Only the first element
				// is read, as a BaseResult.
				if(result!=null){
					BaseResult back =(BaseResult) result.get(0);
					if(back!=null){
						if(back.getCode().equals("0")){
							if(id.equals("sex")){
								App.getInstance().getLoginInfo().setSex(s);
							}else if(id.equals("nike")){
								App.getInstance().getLoginInfo().setUserName(n);
							}else if(id.equals("birth")){
								App.getInstance().getLoginInfo().setBirthdate(b);
							}else if(id.equals("mail")){
								App.getInstance().getLoginInfo().setEmail(em);
							}else if(id.equals("phone")){
								App.getInstance().getLoginInfo().setMobile(p);
							}
							App.getInstance().showToast("修改成功");
							// LocalBroadcastManager delivers this action within the app process
							// only, so other screens can refresh their copy of the profile.
							Intent intent=new Intent("com.lorvenix.connect.CHANGE_USER_INFO");
							LocalBroadcastManager.getInstance(ModifyInfoActivity.this).sendBroadcast(intent);
							ModifyInfoActivity.this.finish();
						}
						// getTips is shown for every non-null result, so a success shows this
						// toast after "修改成功".
						App.getInstance().showToast(back.getTips());
					}
				}
			}
		});
	}
	/**
	 * 弹出出生时间选择控件
	 */
	private void Birth(){
		// The picked time is formatted as yyyy-MM-dd, the same form as the stored birthdate, and
		// written into mbirth, which Modify later reads. Star and zodiac are recomputed from the
		// same string. Nothing is saved until the title button is pressed.
		MyDateTimePickerDialogUtils.mDialogDataBirthShow(this,getSupportFragmentManager(), new OnDateSetListener() {
	        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
	        	curbirth=DateUtil.TimeToString(millseconds,new SimpleDateFormat("yyyy-MM-dd"));
				mbirth.setText(curbirth);
				mstar.setText(BirthdayUtil.getStar(curbirth));
				mzodiac.setText(BirthdayUtil.getZodiac(curbirth));
	        }
	        // Cancelling leaves the previous date and labels in place.
	        public void onCancle(TimePickerDialog timePickerView) {
	        }
	    });
		
	}
	/**
	 * 隐藏键盘
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void finish() {
		// Hides any keyboard forced up for nike or mail before closing. The checks skip this when
		// no view has focus or there is no window token.
		if(getCurrentFocus()!=null&&getCurrentFocus().getApplicationWindowToken()!=null){
			imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);  
		}
		super.finish();
	}
	
}
