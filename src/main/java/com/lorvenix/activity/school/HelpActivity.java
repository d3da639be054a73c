/*
 * Help and feedback screen built around a message list. Pages of messages load into a
 * pull-to-refresh list, and each page goes in above what is already shown. Typed text is sent with
 * TaskUtils.AddMessages, and a locally built copy is appended at the end only after the server
 * reports success. The title bar's right button opens a dialog with the school phone, which is
 * dialled on confirm if CALL_PHONE is granted. dispatchTouchEvent hides the keyboard when a touch
 * lands outside the bottom input bar while a text field has focus.
 */
package com.lorvenix.activity.school;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lorvenix.adapter.HelpMessageAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.data.MessageBack;
import com.lorvenix.data.Messages;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.MyTipsDialog;
import com.lorvenix.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;

/**
 * 帮助及建议
 */
public class HelpActivity extends MyBaseActivity {

	private TitleBar titleBar;

	private TextView call, sent;
	private MyTipsDialog tipsDialog;

	private EditText msg;

	private RelativeLayout botlayout;

	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Starts at 1 and advances only after a successful load, so each pull fetches the next older
	 * page rather than reloading.
	 */
	private int pageIndex = 1;

	private PullToRefreshListView meglistview;
	private HelpMessageAdapter adapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		// Keeps the keyboard closed on entry even though the input field is on screen.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initBar();
		initView();
	}

	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle(R.string.fun_leader);
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
		titleBar.setRightRightBt(R.string.callup);
		titleBar.setOnRightRightClickListener(new TitleBar.OnRightRightClickListener() {
			@Override
			public void onClick() {
				tipsDialog.show(call);
			}
		});
	}

	private List<Messages> currentlist;


	private void initView() {
		botlayout = (RelativeLayout) findViewById(R.id.botlayout);
		botlayout.setTag(R.id.view_value, "botlayout");
		msg = (EditText) findViewById(R.id.msg);
		sent = (TextView) findViewById(R.id.sent);
		sent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sent();
			}
		});

		meglistview = (PullToRefreshListView) findViewById(R.id.meglistview);
		// Pauses image loading while the list scrolls and while it flings, and resumes it once
		// scrolling stops.
		meglistview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		meglistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				GetMessages();
			}
		});
		currentlist = new ArrayList<Messages>();
		adapter = new HelpMessageAdapter(this);
		adapter.setList(currentlist);
		meglistview.setAdapter(adapter);

		initPhoneDialog();
		GetMessages();

	}

	private void initPhoneDialog() {
		tipsDialog = new MyTipsDialog(this);
		tipsDialog.setTitle("联系中心：");
		// The phone text is read once, when the dialog is built.
		tipsDialog.setContent(App.getInstance().getLoginInfo().getSchoolPhone());
		tipsDialog.setDialogListener(new MyTipsDialog.DialogListener() {
			@Override
			public void dialogCancle(String string) {

			}

			@Override
			public void dialogSure(String string) {
				// Re-reads the phone when the user confirms. A null or empty number does nothing,
				// and without CALL_PHONE the call is skipped without any message.
				if (App.getInstance().getLoginInfo().getSchoolPhone() != null && App.getInstance().getLoginInfo().getSchoolPhone().length() > 0) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + App.getInstance().getLoginInfo().getSchoolPhone()));
					if (HelpActivity.this.checkCallingOrSelfPermission( Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
						startActivity(intent);
					}
				}
			}
		});
	}


	public void GetMessages() {
		// Shows the refresh indicator; both callbacks hide it again.
		meglistview.setRefreshing();
		TaskUtils.GetMessages(pageIndex, new BaseRequestCallBack() {
			@Override
			public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
				super.onError(httpStatusCode, result, httpResponse);
				meglistview.onRefreshComplete();
			}

			@Override
			public <T> void onCompleted(List<T> result) {
				meglistview.onRefreshComplete();
				if (result != null) {
					MessageBack mb = (MessageBack) result.get(0);

					// Only code "0" with data appends messages and moves to the next page; any
					// other outcome leaves pageIndex unchanged for a retry.
					if (mb != null && mb.getCode().equals("0") && mb.getData() != null) {
						InitMsg(mb.getData());
						pageIndex++;
					}
				}

			}


		});
	}

	/**
	 * Inserting item i at index i keeps the page in its received order ahead of older entries.
	 * Existing [X,Y] plus page [A,B] becomes [A,B,X,Y].
	 */
	private void InitMsg(List<Messages> list) {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				currentlist.add(i, list.get(i));
			}
			adapter.notifyDataSetChanged();
		}

	}


	private void Sent() {
		// Whitespace-only input is trimmed to empty and nothing is sent.
		final String ms = msg.getEditableText().toString().trim();
		if (ms != null && ms.length() > 0) {

			TaskUtils.AddMessages(ms, new BaseRequestCallBack() {
				@Override
				public <T> void onCompleted(List<T> result) {
					if (result != null) {
						BaseResult br = (BaseResult) result.get(0);
						if (br != null && br.IsSuccess()) {
							// ms is captured so the callback echoes exactly the text that was
							// sent, even if the field changed meanwhile.
							InsterMsg(ms);
						} else {
							App.getInstance().showToast("发送失败");
						}
					} else {
						App.getInstance().showToast("发送失败");
					}
				}
			});
		}
	}

	/**
	 * Builds the sent message locally with author "user" and the current time, so it appears
	 * without waiting for a reload.
	 */
	public void InsterMsg(String ms) {
		Messages s = new Messages();
		s.setAuthor("user");
		String date = sdf.format(new Date());
		s.setCreateTime(date);
		s.setMessageContent(ms);
		s.setUserName(App.getInstance().getLoginInfo().getUserName());
		s.setMemberName(App.getInstance().getLoginInfo().getMemberName());
		adapter.insertItem(currentlist.size(), s);
		// Scrolls to the end so the newly added message is visible.
		meglistview.getRefreshableView().setSelection(currentlist.size());
		// The field is cleared only after a successful send, so failed text stays for another try.
		msg.setText("");

	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each new touch first decides whether to hide the keyboard, then dispatches the event as
		// usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 获得当前得到焦点的View
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
				}
			}
			return super.dispatchTouchEvent(ev);
		}

		// All later events in a gesture go to the window first and fall back to onTouchEvent, the
		// same order Activity uses by default.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}


	/**
	 * Returns true only when the focused view is an EditText and the touch falls strictly inside
	 * neither edge of botlayout's window rectangle. For a bar with top 1500 and height 120, a y of
	 * 1510 keeps the keyboard open, while 1500 or 1620 hides it.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = {0, 0};
			botlayout.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + botlayout.getHeight();
			int right = left + botlayout.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

}
