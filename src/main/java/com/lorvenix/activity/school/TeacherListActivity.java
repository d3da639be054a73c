/*
 * Shows a pull-to-refresh list of teachers fetched from the server. onCreate builds the title bar
 * and the list, then requests data with type 0, which also shows a loading dialog. A pull gesture
 * requests again with type 1, which skips that dialog. Both paths end in the request callback,
 * which stops the refresh indicator and passes the parsed rows to setList. teacherlist is given to
 * the adapter once, so setList refills it in place and then toggles the empty-state image from the
 * adapter's count.
 */
package com.lorvenix.activity.school;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvenix.adapter.TeacherListAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.data.TeacherInfo;
import com.lorvenix.data.TeacherListHlr;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

public class TeacherListActivity extends MyBaseActivity {

	private TitleBar titleBar;
	private TeacherListAdapter tlistAdapter;
	private PullToRefreshListView charlist;
	public int requestCode = 101;
	private ImageView noneView;
	/**
	 * Handed to the adapter once in initView; setList changes its contents in place and then
	 * notifies the adapter.
	 */
	private List<TeacherInfo> teacherlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charact);
		initBar();
		initView();
		getTeacherList(0);
	}

	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle(R.string.fun_teacher);
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {

			@Override
			public void onClick() {
				finish();
			}
		});
	}

	private void initView() {
		charlist = (PullToRefreshListView) findViewById(R.id.charlist);
		charlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Hides the empty-state image while the refresh runs; setList decides again
				// whether to show it when the response arrives.
				noneView.setVisibility(View.GONE);
				// Type 1 skips the blocking loading dialog, since the pull-to-refresh header
				// already shows progress.
				getTeacherList(1);
			}
		});
		teacherlist = new ArrayList<TeacherInfo>();

		tlistAdapter = new TeacherListAdapter(TeacherListActivity.this);
		tlistAdapter.setList(teacherlist);
		charlist.setAdapter(tlistAdapter);
		noneView = (ImageView) findViewById(R.id.noneview);
	}

	public void getTeacherList(int type) {
		// 0 表示首次加载，显示加载对话框
		if (type == 0)
			DialogUtils.dialogShow(this, "");
		// 获取老师的信息
		TaskUtils.GetManagerList(new BaseRequestCallBack() {

			@Override
			public void onError(int errorNo, String strMsg,
					HttpResponse response) {
				super.onError(errorNo, strMsg, response);
				charlist.onRefreshComplete();
				// On error the existing rows are kept; setList(null) only re-evaluates whether the
				// empty-state image should show.
				setList(null);
			}

			@SuppressWarnings("unchecked")
			@Override
			public <T> void onCompleted(List<T> result) {
				DialogUtils.dialogDismiss();
				charlist.onRefreshComplete();
				if (result != null) {
					// Only the first element is read, and the cast expects GetManagerList to
					// deliver a TeacherListHlr there; if result itself is null, neither the rows
					// nor the empty-state image change.
					TeacherListHlr back = (TeacherListHlr) result.get(0);
					if (back != null) {
						/* 解析教师列表 */
						if (back.getCode().equals("0")) {
							setList(back.getData());
						} else {
							setList(null);
						}
					} else {
						setList(null);
					}
				}
			}
		});
	}

	/**
	 * Replaces the rows only when list is non-empty, so null or empty input keeps whatever is
	 * shown; the visibility check that follows depends on the adapter's count, not on the input,
	 * so an empty response after an earlier load leaves those rows and keeps the image hidden.
	 */
	public void setList(List<TeacherInfo> list) {
		if (list != null && list.size() > 0) {
			teacherlist.clear();
			teacherlist.addAll(list);
			tlistAdapter.notifyDataSetChanged();
		}
		if (tlistAdapter.getCount() > 0) {
			noneView.setVisibility(View.GONE);
		} else {
			noneView.setVisibility(View.VISIBLE);
		}
	}

}
