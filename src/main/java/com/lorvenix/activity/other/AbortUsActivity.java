/*
 * Shows an about screen with a back button, two rows that open other screens, a version-check row,
 * and a label with the stored update version. Tapping the check row requests update info through
 * TaskUtils. A reply code of "0" with at least one entry opens a confirmation dialog for the first
 * entry. Confirming starts a DownloadFile for that entry's URL into the app cache dir, passing its
 * md5, and then stores its version code as the update version. Any other reply code shows the
 * server's tips as a toast.
 */
package com.lorvenix.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.VersionInfo;
import com.lorvenix.data.Versionback;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.FileUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.version.CommonHelper;
import com.lorvenix.version.DownloadFile;
import com.lorvenix.view.MyTipsDialog;
import com.lorvenix.view.TitleBar;

import java.util.List;

public class AbortUsActivity extends MyBaseActivity {
	RelativeLayout serves,aboutetm,checknew;
	TitleBar titleBar;
	TextView verson;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abortus);
		initBar();
		initView();
	}
	
	private void initBar(){
		titleBar=(TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("关于我们");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			
			@Override
			public void onClick() {
				finish();
			}
		});
		
	}
	
	private void initView(){
		serves=(RelativeLayout)findViewById(R.id.serves);
		aboutetm=(RelativeLayout)findViewById(R.id.aboutetm);
		checknew=(RelativeLayout) findViewById(R.id.checknew);
		serves.setOnClickListener(listener);
		aboutetm.setOnClickListener(listener);
		checknew.setOnClickListener(listener);
		verson=(TextView) findViewById(R.id.verson);
		// The label shows the version CommonHelper last stored, prefixed with "v"; dialogSure
		// overwrites that value, so the label changes the next time this screen is built.
		verson.setText("v"+CommonHelper.getUpdateVersion());
	}
	
	/**
	 * One listener serves all three rows and dispatches on view id; any other id does nothing.
	 */
	private View.OnClickListener listener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.serves:
				startActivity(new Intent(AbortUsActivity.this, TipActivity.class));
				break;
			case R.id.aboutetm:
				startActivity(new Intent(AbortUsActivity.this, EditMessageActivity.class));
				break;
			case R.id.checknew:
				CheckVersonNew();
				break;
				
			default:
				break;
			}
		}
	};
	
	/** 版本更新 */
	private void CheckVersonNew() {

		// The progress dialog is dismissed first thing in the callback, before the reply is
		// examined, so it closes on every reply.
		DialogUtils.dialogShow(this, "");
		TaskUtils.UpdateVersion(new BaseRequestCallBack() {
			public <T> void onCompleted(List<T> result) {
				DialogUtils.dialogDismiss();
				// A null result list shows no message at all; otherwise only the first element is
				// read, as a Versionback.
				if (result != null) {
					Versionback back = ((Versionback) result.get(0));

					if (back != null
							&& "0".equals(back.getCode())) {
						// Code "0" with null or empty data falls through and shows nothing.
						if (back.getData() != null
								&& back.getData().size() > 0) {
							// 提示请升级
							showDialog(back.getData().get(0));

						}
					} else {
						if (back != null) {
							App.getInstance().showToast(back.getTips());
						} else {
							App.getInstance().showToast("获取更新信息失败");
						}

					}
				}
			}
		});

	}
	private void showDialog(final VersionInfo info) {
		
		final MyTipsDialog myTipsDialog = new MyTipsDialog(AbortUsActivity.this);
		myTipsDialog.setTitle("更新版本");
		myTipsDialog.setContent("更新至最新版本："
				+ info.getVersionCode());
		myTipsDialog.setLayoutListener(new MyTipsDialog.LayoutListener() {

			public void onClick() {
			}
		});
		myTipsDialog.setDialogListener(new MyTipsDialog.DialogListener() {

			public void dialogSure(String telephoneNum) {
				DownloadFile download = new DownloadFile(
						AbortUsActivity.this, info.getMd5(),
						FileUtils.getAppCacheDir(AbortUsActivity.this));
				// The version code is saved right after execute returns, without waiting for the
				// download to finish.
				download.execute(info.getUpdateUrl());
				// 设置已经更新的版本号
				CommonHelper
						.setUpdateVersion(info.getVersionCode());

			}

			// Only the cancel path calls dismiss here.
			public void dialogCancle(String telephoneNum) {
				myTipsDialog.dismiss();
			}
		});
		myTipsDialog.show(checknew);
	}
}
