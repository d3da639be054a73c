/*
 * Settings screen built on R.layout.home. Its rows open the school list, the password change
 * screen and the about screen, clear caches, or log out. The cache size is read once when the
 * screen opens. Logging out broadcasts com.lorvenix.homeAction.EXITTOLOGIN, blanks the saved
 * password and closes the screen. The same logout runs when ChangePwActivity returns RESULT_OK.
 */
package com.lorvenix.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.home.R;
import com.lorvenix.utils.FileUtils;
import com.lorvenix.utils.SharedPreferencesHelper;
import com.lorvenix.view.TitleBar;

public class SettingActivity extends MyBaseActivity {
	/**
	 * Request code for ChangePwActivity, matched in onActivityResult.
	 */
	private static final int ChangePassword=1;
	private TitleBar titleBar;
	private TextView cleannum;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		initBar();
		initView();
	}

	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("设置");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
	}
	public void initView() {
		findViewById(R.id.selfexit).setOnClickListener(listener);
		findViewById(R.id.homeschooll).setOnClickListener(listener);
		findViewById(R.id.homepwl).setOnClickListener(listener);
		findViewById(R.id.homecleanl).setOnClickListener(listener);
		findViewById(R.id.homeusl).setOnClickListener(listener);
		cleannum = (TextView) findViewById(R.id.cleannum);
		// Shown once at creation; it is not recomputed unless the clear-cache row is tapped.
		cleannum.setText(FileUtils.getCacheSize(this));
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.homeschooll:
				startActivity(new Intent(SettingActivity.this,
						SchoollistActivity.class));
				break;
			case R.id.homepwl:
				startActivityForResult(new Intent(SettingActivity.this,
						ChangePwActivity.class),ChangePassword);
				break;
			// Clears ImageLoader's memory and disk caches, then FileUtils' app and WebView caches;
			// the label is then set to "0kb" directly instead of being measured again.
			case R.id.homecleanl:
				ImageLoader.getInstance().clearMemoryCache();
				ImageLoader.getInstance().clearDiscCache();
				FileUtils.clearAllCache(SettingActivity.this);
				FileUtils.clearWebViewCache(SettingActivity.this);
				cleannum.setText("0kb");
				App.getInstance().showToast("清理缓存成功");
				break;
			case R.id.homeusl:
				startActivity(new Intent(SettingActivity.this,
						AbortUsActivity.class));
				break;
			case R.id.selfexit:
				exitApp();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Listeners for this action react through the local broadcast. The saved password is then
	 * overwritten with an empty string before this screen finishes.
	 */
	private void exitApp() {
		Intent intent = new Intent();
		intent.setAction("com.lorvenix.homeAction.EXITTOLOGIN");
		LocalBroadcastManager.getInstance(SettingActivity.this)
				.sendBroadcast(intent);
		SharedPreferencesHelper.setPasswd(SettingActivity.this, "");
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful password change forces a logout; cancelling leaves the user on this
		// screen.
		if(requestCode==ChangePassword){
			if(resultCode==RESULT_OK){
				exitApp();
			}
		}
	}
}
