/*
 * An activity that loads the questions of one test by its id, shows them one per page in a
 * ViewPager and keeps the answers in static fields that each TestChildFragment page writes to.
 * onCreate reads the test id, name and optional tip from the intent. Without a tip the questions
 * load at once; with one, the user presses begin first. When the request succeeds, SetData must
 * run before InitPager, because it builds the page list and the answer array that the pages rely
 * on.
 */
package com.lorvenix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvenix.activity.other.MyFragmentActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.test.TestAnswer;
import com.lorvenix.data.test.TestAnswerBack;
import com.lorvenix.data.test.TestItemList;
import com.lorvenix.data.test.TestItemListHlr;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TextFragment extends MyFragmentActivity {

	private List<TestItemList> testList;
	private ArrayList<Fragment> childList;
	private String guid;
	/**
	 * Static so that TestChildFragment can read and fill the shared submission and answer slots;
	 * SetData replaces both each time questions load.
	 */
	public static TestAnswerBack answerBack;
	public static TestAnswer[] answerList;
	static ViewPager testPager;
	private MyFragmentPagerAdapter pageadapter;
	private int num;
	private String title, tip;
	private TitleBar titleBar;
	private TextView all, current;
	private LinearLayout tipLayout;
	private TextView tipTextView;
	private Button begin;
	/**
	 * Intent extra keys read in onCreate.
	 */
	public final static String NAME = "name";
	public final static String TESTID = "testid";
	public final static String TIPS = "tips";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.testfragment);
		Intent i = this.getIntent();
		guid = i.getStringExtra(TESTID);
		title = i.getStringExtra(NAME);
		tip = i.getStringExtra(TIPS);
		initBar();
		initView();
	}

	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("智汇测评");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {

			@Override
			public void onClick() {
				finish();
			}
		});
	}

	private void getEvaluation() {
		DialogUtils.dialogShow(TextFragment.this, "");
		TaskUtils.GetQusetionRecordList(guid, new BaseRequestCallBack() {

			@Override
			public <T> void onCompleted(List<T> obj) {
				// The dialog is dismissed here on success; failed requests dismiss it in
				// BaseRequestCallBack.onError.
				DialogUtils.dialogDismiss();
				if (obj != null) {
					TestItemListHlr tl = (TestItemListHlr) obj.get(0);
					// Only code "0" with at least one question counts as loaded; anything else
					// shows a load-failure toast.
					if (tl != null && tl.getCode().equals("0") && tl.getQr() != null
							&& tl.getQr().size() > 0) {
						testList = tl.getQr();
						SetData();
						InitPager();
					} else {
						App.getInstance().showToast("获取试题失败");
					}
				} else {
					App.getInstance().showToast("获取试题失败");
				}
			}
		});
	}

	private void initView() {
		((TextView) findViewById(R.id.name)).setText(title);
		all = (TextView) findViewById(R.id.all);
		current = (TextView) findViewById(R.id.current);
		tipLayout = (LinearLayout) findViewById(R.id.tiplayout);
		if (tip != null) {
			begin = (Button) findViewById(R.id.begin);
			tipTextView = (TextView) findViewById(R.id.tip);
			tipLayout.setVisibility(View.VISIBLE);
			tipTextView.setText(tip);
			begin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tipLayout.setVisibility(View.GONE);
					getEvaluation();
				}
			});
		} else {
			getEvaluation();
		}
	}

	private void InitPager() {
		testPager = (ViewPager) findViewById(R.id.testpagetab);
		pageadapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), childList);
		testPager.setAdapter(pageadapter);
		testPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// The counter is 1-based, so page index 0 shows 1.
				current.setText((arg0 + 1) + "");
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static pager must not keep this finished screen in memory.
		if (testPager == findViewById(R.id.testpagetab)) {
			// A newer test screen may already have put its own pager in the static field, so the
			// field is cleared only while it still points at this screen's pager.
			testPager = null;
		}
	}

	public static ViewPager getpage() {
		return testPager;
	}

	public void SetData() {
		answerBack = new TestAnswerBack();
		answerBack.setQuestionnaireGuid(guid);
		answerBack.setAnswerbegin(StringUtil.DataToString(
				new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss"));
		// Every slot starts with an empty TestAnswer, so SetView can fill slot place-1 without a
		// null check.
		answerList = new TestAnswer[testList.size()];
		for (int i = 0; i < testList.size(); i++) {
			TestAnswer a = new TestAnswer();
			answerList[i] = a;
		}
		TestChildFragment item;
		num = testList.size();
		// The total is shown after the current number; 10 questions gives "/10".
		all.setText("/" + num);
		childList = new ArrayList<Fragment>();
		for (int i = 0; i < num; i++) {
			// Pages are numbered 1 to num, so the page whose place equals num is the last one.
			item = new TestChildFragment(testList.get(i), i + 1, num);
			childList.add(item);
		}
	}

}
