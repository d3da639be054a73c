/*
 * Lists the watches and shows the chosen one's last position and today's track as text.
 * getWatchList fills watches and the adapter's strings in the same order, so a row position
 * indexes watches. Choosing a watch first calls HideLogin with its user guid; only on success do
 * getLocation and getTrace run, and these send no watch id, so they rely on that switch. The
 * progress dialog is opened in selectWatch and closed by getLocation's reply or by a HideLogin
 * failure. Returning from the add or setting screens reloads the list.
 */
package com.lorvenix.activity.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.data.DeviceBack;
import com.lorvenix.data.DeviceData;
import com.lorvenix.data.WatchList;
import com.lorvenix.data.WatchListHlr;
import com.lorvenix.data.WatchLocationListHlr;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 安全接送. Lists the children's watches; choosing one shows its last position and today's track
 * as plain coordinates. The title bar adds a watch, the setting button edits the chosen one.
 */
public class SafeyPickActivity extends MyBaseActivity {
	/**
	 * One request code serves both the add screen and the setting screen; onActivityResult reloads
	 * for either, without checking resultCode.
	 */
	private static final int ADD = 1;

	private TitleBar titleBar;
	private ListView watchListView;
	private TextView locationTx;
	private TextView traceTx;
	private Button setting;
	private List<WatchList> watches = new ArrayList<WatchList>();
	/**
	 * The adapter owns its string list, which getWatchList clears and refills on every load.
	 */
	private ArrayAdapter<String> adapter;
	/**
	 * The watch whose position shows, or null before one is chosen.
	 */
	private WatchList currentWatch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safey_pick);
		initBar();
		initView();
		getWatchList();
	}

	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle(R.string.fun_safebot);
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				SafeyPickActivity.this.finish();
			}
		});
		titleBar.setRightRightTextBt("添加");
		titleBar.setOnRightRightTextClickListener(new TitleBar.OnRightRightTextClickListener() {
			@Override
			public void onClick() {
				startActivityForResult(new Intent(SafeyPickActivity.this,
						SafePickAddListActivity.class), ADD);
			}
		});
	}

	private void initView() {
		watchListView = (ListView) findViewById(R.id.safe_watch_list);
		locationTx = (TextView) findViewById(R.id.safe_location);
		traceTx = (TextView) findViewById(R.id.safe_trace);
		setting = (Button) findViewById(R.id.safe_setting);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new ArrayList<String>());
		watchListView.setAdapter(adapter);
		watchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The rows were built in the order of watches, so the position picks the matching
				// watch.
				selectWatch(watches.get(position));
			}
		});
		setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentWatch == null) {
					App.getInstance().showToast("请先选择手表");
					return;
				}
				Intent intent = new Intent(SafeyPickActivity.this, SafePickSettingActivity.class);
				// The setting screen receives the chosen watch's user guid under its WATCHID key.
				intent.putExtra(SafePickSettingActivity.WATCHID, currentWatch.getWatchUserGuid());
				startActivityForResult(intent, ADD);
			}
		});
	}

	private void getWatchList() {
		DialogUtils.dialogShow(this, "");
		TaskUtils.getWatchList(new BaseRequestCallBack() {
			@Override
			public <T> void onCompleted(List<T> result) {
				DialogUtils.dialogDismiss();
				// Both lists are cleared before the reply is checked, so a failed load leaves an
				// empty list rather than stale rows.
				watches.clear();
				adapter.clear();
				if (result != null && result.size() > 0) {
					WatchListHlr back = (WatchListHlr) result.get(0);
					if (back != null && back.IsSuccess() && back.getData() != null) {
						watches.addAll(back.getData());
					}
				}
				for (WatchList watch : watches) {
					// Each row shows the device name, two spaces and the mobile number; a null
					// number shows as empty.
					adapter.add(watch.getDeviceName() + "  " + (watch.getWatchMobile() == null ? "" : watch.getWatchMobile()));
				}
				// currentWatch survives a reload, so its position text is left alone while a watch
				// is still chosen.
				if (watches.size() == 0) {
					locationTx.setText("暂无手表，请先添加");
				} else if (currentWatch == null) {
					locationTx.setText("");
				}
			}
		});
	}

	/**
	 * Switches the session to the chosen watch, then reads its position and track.
	 */
	private void selectWatch(final WatchList watch) {
		currentWatch = watch;
		// The old watch's texts are cleared before the new requests start.
		locationTx.setText("");
		traceTx.setText("");
		DialogUtils.dialogShow(this, "");
		TaskUtils.HideLogin(watch.getWatchUserGuid(), new BaseRequestCallBack() {
			@Override
			public <T> void onCompleted(List<T> result) {
				BaseResult back = result == null || result.size() == 0 ? null : (BaseResult) result.get(0);
				if (back != null && back.IsSuccess()) {
					// Both requests start together. Only the location reply closes the dialog,
					// while the trace fills in whenever it arrives.
					getLocation();
					getTrace();
				} else {
					DialogUtils.dialogDismiss();
					// Falls back to a fixed message when there is no reply or no tips.
					App.getInstance().showToast(back != null && back.getTips() != null ? back.getTips() : "获取手表信息失败");
				}
			}
		});
	}

	private void getLocation() {
		TaskUtils.getDeviceLocation(new BaseRequestCallBack() {
			@Override
			public <T> void onCompleted(List<T> result) {
				DialogUtils.dialogDismiss();
				DeviceBack back = result == null || result.size() == 0 ? null : (DeviceBack) result.get(0);
				if (back == null || !back.IsSuccess() || back.getData() == null) {
					locationTx.setText("暂无位置信息");
					return;
				}
				DeviceData d = back.getData();
				// Null address, time or battery fields show as empty text; latitude and longitude
				// are appended as they are.
				locationTx.setText("位置：" + (d.getAddressField() == null ? "" : d.getAddressField())
						+ "\n坐标：" + d.getLatField() + ", " + d.getLngField()
						+ "\n定位时间：" + (d.getGpsTimeField() == null ? "" : d.getGpsTimeField())
						+ "\n电量：" + (d.getElectricityField() == null ? "" : d.getElectricityField()));
			}
		});
	}

	/**
	 * Today's track, from midnight until now.
	 */
	private void getTrace() {
		// Both bounds use this pattern; milliseconds are dropped.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar now = Calendar.getInstance();
		String end = format.format(now.getTime());
		// At 15:42:10 the end is that day at 15:42:10, and after these three sets the start is the
		// same day at 00:00:00.
		now.set(Calendar.HOUR_OF_DAY, 0);
		now.set(Calendar.MINUTE, 0);
		now.set(Calendar.SECOND, 0);
		String start = format.format(now.getTime());
		TaskUtils.GetDeviceTraceDataStr(start, end, new BaseRequestCallBack() {
			@Override
			public <T> void onCompleted(List<T> result) {
				WatchLocationListHlr back = result == null || result.size() == 0 ? null
						: (WatchLocationListHlr) result.get(0);
				if (back == null || !back.IsSuccess()) {
					traceTx.setText("暂无轨迹");
					return;
				}
				// Each point becomes one "latitude, longitude" line. With zero points the "none"
				// text is appended after the heading instead.
				List<LatLng> points = back.getDataList();
				StringBuilder sb = new StringBuilder("今日轨迹：");
				for (LatLng point : points) {
					sb.append("\n").append(point.latitude).append(", ").append(point.longitude);
				}
				if (points.size() == 0) {
					sb.append("无");
				}
				traceTx.setText(sb.toString());
			}
		});
	}

	/**
	 * Back from adding or setting a watch, the list is read again since names may have changed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list is read again so that renamed, added or edited watches show up.
		if (requestCode == ADD) {
			getWatchList();
		}
	}
}
