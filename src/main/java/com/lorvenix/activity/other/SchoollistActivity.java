/*
 * Shows the schools linked to the user and lets them switch the active one. The list comes from
 * App.getInstance().getSchoolList() and is rebuilt whenever a local broadcast with action
 * com.lorvenix.connect.CHANGE_SCHOOL or com.lorvenix.delete.school arrives. Tapping a school other
 * than the current one calls TaskUtils.SelectSchool. On reply code "0" it saves the returned menu
 * list and school guid, updates App, broadcasts CHANGE_SCHOOL and closes. The receiver is
 * registered in onCreate and removed in onDestroy, and the title bar's right button opens
 * BindSchoolActivity.
 */
package com.lorvenix.activity.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvenix.adapter.SchoolAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.SchoolInfo;
import com.lorvenix.data.SelectSchoolBack;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.SharedPreferencesHelper;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.util.List;

public class SchoollistActivity extends MyBaseActivity {
	private TitleBar titleBar;
	private SchoolAdapter sAdapter;
	private ListView schoollist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoollist);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lorvenix.connect.CHANGE_SCHOOL");
		intentFilter.addAction("com.lorvenix.delete.school");
		// Registering here works because the receiver field is set during construction, before
		// onCreate runs; it must be unregistered in onDestroy to match.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
				intentFilter);
		initBar();
		initView();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Both actions lead to the same full rebuild of the list from App's current data.
			if ("com.lorvenix.connect.CHANGE_SCHOOL".equals(intent.getAction())) {
				setSchoolList();
			} else if ("com.lorvenix.delete.school".equals(intent
					.getAction())) {
				setSchoolList();
			}

		}

	};

	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("关联学校");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
		titleBar.setRightRightBt(R.string.hadd);
		titleBar.setOnRightRightClickListener(new TitleBar.OnRightRightClickListener() {
			@Override
			public void onClick() {
				startActivity(new Intent(SchoollistActivity.this,
						BindSchoolActivity.class));
			}
		});
	}

	private void initView() {
		schoollist = (ListView) findViewById(R.id.slist);
		sAdapter = new SchoolAdapter(this);
		setSchoolList();

	}

	/**
	 * Each call reloads the adapter from App and sets the adapter and click listener again, so it
	 * can be repeated freely.
	 */
	public void setSchoolList() {
		sAdapter.setList(App.getInstance().getSchoolList());
		schoollist.setAdapter(sAdapter);
		schoollist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The tapped position indexes App's list as it is at click time, which is the same
				// list the adapter was last filled from.
				final SchoolInfo school = App.getInstance().getSchoolList()
						.get(arg2);
				// Tapping the school that is already current does nothing; no request and no
				// dialog.
				if (!school.getUserSchoolGuid().equals(
						SharedPreferencesHelper
								.getCurrentUserSchoolGuid(SchoollistActivity.this))) {
					DialogUtils.dialogShow(SchoollistActivity.this, "");
					TaskUtils.SelectSchool(school.getUserSchoolGuid(),
							new BaseRequestCallBack() {

								@Override
								public <T> void onCompleted(List<T> result) {
									// The dialog is dismissed before any checks, so it closes
									// whether or not a response arrived.
									DialogUtils.dialogDismiss();
									if (result != null) {
										SelectSchoolBack back = (SelectSchoolBack) result
												.get(0);
										// Only code "0" saves the new school and closes the
										// screen; the server's tips are toasted in every non-null
										// case.
										if (back.getCode().equals("0")) {
											SharedPreferencesHelper
													.setMenuList(
															SchoollistActivity.this,
															back.getDt());
											SharedPreferencesHelper
													.setCurrentUserSchoolGuid(
															SchoollistActivity.this,
															school.getUserSchoolGuid());
											App.getInstance().setSchool(
													school.getUserSchoolGuid());
											// Other screens listening for this action refresh
											// themselves, including this screen's own receiver.
											Intent intent = new Intent(
													"com.lorvenix.connect.CHANGE_SCHOOL");
											LocalBroadcastManager.getInstance(
													SchoollistActivity.this)
													.sendBroadcast(intent);
											finish();
										}
										App.getInstance().showToast(
												back.getTips());
									}
								}

							});
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}
}
