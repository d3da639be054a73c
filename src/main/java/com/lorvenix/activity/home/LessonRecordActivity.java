/*
 * Shows the member's remaining class hours, a breakdown popup and a pull-to-refresh list of course
 * records. onCreate and each refresh fire two requests. GetCardInfo fills the remaining-hours text
 * and parses its detail string into LessonDetail pairs. GetMemberCourse fills the record list. The
 * breakdown lives in a PopupWindow sized to the space below relativeLayout and rebuilt whenever
 * new details arrive; onClick toggles it and creates it on first use. The record list and the
 * details both keep their previous contents when a response brings nothing usable.
 */
package com.lorvenix.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvenix.adapter.LessonRecordAdapter;
import com.lorvenix.adapter.MyBaseAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.data.CardBack;
import com.lorvenix.data.MemberCourse;
import com.lorvenix.data.MemberListBack;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DensityUtils;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

/**
 * <h1>课时记录</h1> 显示课时记录明细
 */
public class LessonRecordActivity extends MyBaseActivity {

	//标题栏
	private TitleBar titleBar;

	private PullToRefreshListView listview;
	private LessonRecordAdapter adapter;// 列表适配器

	public static final String COURSE = "course";

	/**
	 * Adapter's backing list, refilled in place by setList.
	 */
	private List<MemberCourse> list;// 课程记录列表数据

	private ImageView noneView;

	private TextView sumtext;// 课时剩余

	private RelativeLayout relativeLayout;

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lessonrecord);
		initBar();
		initView();
		// Both requests run at once. Only getAllData shows the dialog, and whichever callback
		// returns first dismisses it.
		getAllData(0);// 获取课时清单数据
		getListData();// 获取列表数据
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Created lazily by onClick or setDetailList, and null until one of them runs.
	 */
	public PopupWindow dialog;
	LessonDetailAdapter detailAdapter;
	ListView listView;
	/**
	 * Shared with detailAdapter and refilled in place, so a rebuilt popup shows the latest parse.
	 */
	List<LessonDetail> lessonDetails = new ArrayList<LessonDetail>();

	/**
	 * 课时清单 弹框
	 */
	private void initDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.lesson_record_detail, null);
		detailAdapter = new LessonDetailAdapter(this);
		detailAdapter.setList(lessonDetails);
		listView = (ListView) view.findViewById(R.id.listview);
			listView.setAdapter(detailAdapter);
		view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Height runs from relativeLayout's bottom edge to the screen bottom. For example, a
		// 1920-pixel screen with the bar ending at 400 gives 1520. This relies on relativeLayout
		// being laid out, because getBottom returns 0 before layout.
		dialog = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight(this) - relativeLayout.getBottom());
		dialog.setAnimationStyle(android.R.style.Animation_InputMethod);
	}

	/**
	 * 初始化titlebar
	 */
	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("费用账单");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
	}

	private void initView() {
		sumtext = (TextView) findViewById(R.id.sum);
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		// Only pull-down is enabled, since this list is not paged.
		listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				noneView.setVisibility(View.GONE);
				// Mode 1 skips the dialog; the pull indicator shows progress and is ended by
				// getListData's callback.
				getAllData(1);
				getListData();
			}
		});
		list = new ArrayList<MemberCourse>();
		adapter = new LessonRecordAdapter(this);
		adapter.setList(list);
		listview.setAdapter(adapter);
		noneView = (ImageView) findViewById(R.id.noneview);
		
		relativeLayout = (RelativeLayout) findViewById(R.id.relative_layout);
	}

	private CardBack card;

	public void getAllData(int mode) {
		// Mode 0 (the first load) shows the blocking dialog.
		if (mode == 0) {
			DialogUtils.dialogShow(this, "");
		}
		TaskUtils.GetCardInfo(new BaseRequestCallBack() {
			@SuppressWarnings("unchecked")
			public <T> void onCompleted(List<T> data) {
				DialogUtils.dialogDismiss();
				if (data != null) {
					// Only the first element is read, and it is kept in the card field.
					card = (CardBack) data.get(0);
					if (card != null) {
						setSum(card.getSumClassHours());// 设置剩余课时
						// Details are parsed only for a non-null card; a null card or null data
						// leaves the previous popup content.
						setDetailList(card.getDetail());
					} else {
						setSum("暂无数据");
					}
				} else {
					setSum("暂无数据");
				}
			}
		});
	}

	/**
	 * Three states. With no popup yet, it is built and shown below relativeLayout. A showing popup
	 * is hidden, and a hidden one is shown again.
	 */
	public void onClick(View view) {
		if (dialog == null) {
			initDialog();
			dialog.showAsDropDown(relativeLayout);
		} else if (dialog.isShowing()) {
			dialog.dismiss();
		} else {
			dialog.showAsDropDown(relativeLayout);
		}
	}

	private void setDetailList(String data) {
		List<LessonDetail> details = new ArrayList<LessonDetail>();
		// Full-width commas and colons are normalized first. "语文：10，数学:5" becomes "语文:10,数学:5",
		// splits into "语文:10" and "数学:5", and yields two pairs. An item without exactly one colon,
		// such as "美术" or "a:b:c", is skipped.
		String s = data == null ? null : data.replace("，", ",").replace("：", ":");
		if (s != null) {
			String[] sp = s.split(",");
			if (sp != null && sp.length > 0) {
				for (int i = 0; i < sp.length; i++) {
					String[] ssp = sp[i].split(":");
					if (ssp != null && ssp.length == 2)
						details.add(new LessonDetail(ssp[0], ssp[1]));
				}
			}
		}
		// Only a non-empty parse replaces the old details. Otherwise the previous entries and
		// popup stay. A popup that is showing is closed and its new one shown in its place.
		if (details.size() > 0) {
			lessonDetails.clear();
			lessonDetails.addAll(details);
			boolean showing = dialog != null && dialog.isShowing();
			if (showing)
				dialog.dismiss();
			// The popup is rebuilt even when it is hidden, so the next onClick shows the new one.
			initDialog();
			if (showing)
				dialog.showAsDropDown(relativeLayout);
		}
	}

	/**
	 * 获取列表数据
	 */
	public void getListData() {
		TaskUtils.GetMemberCourse("", "", "", new BaseRequestCallBack() {
			@SuppressWarnings("unchecked")
			public <T> void onCompleted(List<T> data) {
				// Also dismisses the dialog that getAllData showed, if this response returns
				// first.
				DialogUtils.dialogDismiss();
				// Ends the pull indicator for both the first load and a refresh.
				listview.onRefreshComplete();
				if (data != null) {
					MemberListBack b = (MemberListBack) data.get(0);
					// A null wrapper or an unsuccessful response goes to setList(null), which
					// keeps the existing rows and only updates the empty-state image.
					if (b != null && b.IsSuccess()) {
						setList(b.getData());
					} else {
						setList(null);
					}
				} else {
					setList(null);
				}
			}

			@Override
			public void onError(int statusCode, String responseString, HttpResponse httpResponse) {
				super.onError(statusCode, responseString, httpResponse);
				listview.onRefreshComplete();
				setList(null);
			}
		});
	}

	/**
	 * 更新/填充 列表数据 课时记录
	 * 
	 * @param data
	 */
	private void setList(List<MemberCourse> data) {
		// Each non-empty response replaces every row, because this list has no paging.
		if (data != null && data.size() > 0) {
			list.clear();
			list.addAll(data);
			adapter.notifyDataSetChanged();
		}
		if (adapter.getCount() > 0) {
			noneView.setVisibility(View.GONE);
		} else {
			noneView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 填充课时剩余
	 * 
	 * @param sum
	 */
	public void setSum(String sum) {
		// Receives either the server's hours value or the placeholder "暂无数据".
		sumtext.setText(sum);
	}
	
	/**
	 * 课时清单 适配器
	 *
	 */
	class LessonDetailAdapter extends MyBaseAdapter<LessonDetail> {

		public LessonDetailAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = mInflater.inflate(R.layout.lesson_detail_item, null);
			((TextView) view.findViewById(R.id.name)).setText(mList.get(position).getLessonName());
			((TextView) view.findViewById(R.id.num)).setText(mList.get(position).getLessonNum());
			return view;
		}
	}

	/**
	 * 课程清单 
	 *
	 */
	class LessonDetail {
		/**
		 * Both fields hold raw text from the split; the hours are never parsed as a number.
		 */
		String lessonName;// 课程名称
		String lessonNum;// 课时

		public LessonDetail(String name, String num) {
			this.lessonName = name;
			this.lessonNum = num;
		}

		public String getLessonName() {
			return lessonName;
		}

		public String getLessonNum() {
			return lessonNum;
		}
	}
}
