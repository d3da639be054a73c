package com.lorvenix.activity.school;

import android.os.Bundle;
import android.widget.TextView;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.LoginInfo;
import com.lorvenix.home.R;
import com.lorvenix.view.TitleBar;

/**
 * 我的二维码. Shows the current member's code as text, for the school to read. Opened only when
 * the user has a member.
 */
public class MyCodeActivity extends MyBaseActivity {

	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_code);
		initBar();
		LoginInfo info = App.getInstance().getLoginInfo();
		((TextView) findViewById(R.id.code_member)).setText(info.getMemberName() == null ? "" : info.getMemberName());
		((TextView) findViewById(R.id.code_text)).setText(info.getMemberGuid());
	}

	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("我的二维码");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				MyCodeActivity.this.finish();
			}
		});
	}
}
