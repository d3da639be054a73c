/*
 * Shows a fixed terms text in a TextView under a title bar whose left button closes the screen.
 */
package com.lorvenix.activity.other;

import android.os.Bundle;
import android.widget.TextView;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.home.R;
import com.lorvenix.view.TitleBar;

/**
 * 查看服务条款界面. Opened from registration and from the about screen, without extras.
 */
public class TipActivity extends MyBaseActivity {

	private TextView seetip;
	private TitleBar titleBar;
	/**
	 * The terms are fixed in code, like the privacy text in TipPrivacyActivity.
	 */
	private String tip =
			"服务条款\n" +
			"欢迎使用本平台。注册或使用本平台即表示您同意以下条款。\n" +
			"\n" +
			"1、账号\n" +
			"您应提供真实的注册信息，并妥善保管账号和密码。因您保管不善造成的损失由您自行承担。\n" +
			"\n" +
			"2、使用规范\n" +
			"您不得利用本平台发布违法、侵权或不实的信息，不得干扰平台的正常运行。\n" +
			"\n" +
			"3、内容\n" +
			"您在平台发布的文字、图片等内容由您负责。平台可对违反本条款的内容进行处理。\n" +
			"\n" +
			"4、服务变更\n" +
			"平台可根据需要调整或中止部分服务，并尽可能提前告知。\n" +
			"\n" +
			"5、隐私\n" +
			"您的个人信息按照隐私协议处理。\n" +
			"\n" +
			"6、条款更新\n" +
			"平台可随时更新本条款，请定期查看。继续使用即视为接受更新后的条款。";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must provide the title_bar and seetip ids that are looked up below.
		setContentView(R.layout.activity_tip_terms);
		initBar();
		seetip = (TextView) findViewById(R.id.seetip);
		// The text is set once; the newline characters in tip split it into its numbered sections.
		seetip.setText(tip);
	}

	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("服务条款");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				// Closes only this screen and returns to whichever screen opened it.
				TipActivity.this.finish();
			}
		});
	}

}
