/*
 * Shows one question of a test as a page, with its title, type and lettered options, and records
 * the chosen option in the shared answer array that TextFragment owns. onCreate reads the question
 * and its 1-based place from the arguments and builds the whole view at once, so onCreateView only
 * returns that cached view. Picking an option fills slot place-1 of TextFragment.answerList and
 * moves the shared pager on by one page. The submit button gathers the filled slots into
 * TextFragment.answerBack and sends them, opening the result screen when the request succeeds.
 */
package com.lorvenix.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvenix.activity.school.TestResultShowActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.TestResultBack;
import com.lorvenix.data.test.TestAnswer;
import com.lorvenix.data.test.TestItemList;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.TaskUtils;

import java.util.ArrayList;
import java.util.List;

public class TestChildFragment extends Fragment {

	private View mView;
	private LayoutInflater inflater = null;
	private TestItemList test;
	/**
	 * 1-based position of this question among all pages; slot place-1 of the shared answer array
	 * belongs to it.
	 */
	private int place;
	private int all;
	private Button commit;
	private TextView question, type;
	private LinearLayout answerLayout;
	private Drawable select, normal;
	private List<View> answerView;
	private int answerItem = -1;
	private List<String> answerNameList;

	public TestChildFragment() {
	}

	/**
	 * The question and its position go into the arguments, so a page rebuilt by the system
	 * through the empty constructor gets them back.
	 */
	public TestChildFragment(TestItemList test, int place, int all) {
		Bundle args = new Bundle();
		args.putSerializable("test", test);
		args.putInt("place", place);
		args.putInt("all", all);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		test = (TestItemList) getArguments().getSerializable("test");
		place = getArguments().getInt("place");
		all = getArguments().getInt("all");
		InitW();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The same mView is returned each time the pager rebuilds this page, and a view cannot
		// have two parents, so it is detached from its old parent first; removeAllViewsInLayout
		// clears every child of that parent, not only this view.
		ViewGroup p = (ViewGroup) mView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		return mView;
	}

	/**
	 * Runs from onCreate, before any view is requested, which is why onCreateView can return mView
	 * directly; the pager's view only supplies layout parameters here, since attachToRoot is
	 * false.
	 */
	public void InitW() {
		inflater = getActivity().getLayoutInflater();
		mView = inflater.inflate(R.layout.testchild,
				(ViewGroup) getActivity().findViewById(R.id.testpagetab), false);
		select = getResources().getDrawable(R.drawable.answer_select);
		normal = getResources().getDrawable(R.drawable.answer_normal);
		answerNameList = new ArrayList<String>();
		// Option labels run from A through Z, and option i takes label i, so a question can show
		// at most 26 options.
		char na = 'A';
		for (int i = 0; i < 26; i++) {
			answerNameList.add((char) (na + i) + "");
		}
		InitView();
	}

	private void InitView() {
		commit = (Button) mView.findViewById(R.id.commit);
		// place equals all only on the final page, because TextFragment numbers pages 1 to num and
		// passes num as all.
		if (all == place) {
			if (!commit.isShown()) {
				commit.setVisibility(View.VISIBLE);
			}
		} else {
			if (commit.isShown()) {
				commit.setVisibility(View.GONE);
			}
		}
		commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// answerList stays null until TextFragment has loaded the questions, so submitting
				// before that only shows a toast asking the user to answer first.
				if (TextFragment.answerList != null) {
					List<TestAnswer> bankInfo = new ArrayList<TestAnswer>();
					for (int i = 0; i < TextFragment.answerList.length; i++) {
						if (TextFragment.answerList[i] != null) {
							bankInfo.add(TextFragment.answerList[i]);
						}
					}
					TextFragment.answerBack.setBankInfo(bankInfo);
					TaskUtils.GenResult(TextFragment.answerBack, new BaseRequestCallBack() {

						@Override
						public <T> void onCompleted(List<T> obj) {
							// A page no longer on screen (the user left) has no activity to open
							// the result from.
							if (obj != null && getActivity() != null) {
								TestResultBack back = (TestResultBack) obj.get(0);
								if (back != null && back.IsSuccess()) {
									Intent intent = new Intent(getActivity(),
											TestResultShowActivity.class);
									intent.putExtra("result", back);
									startActivity(intent);
									getActivity().finish();
								}
							}
						}

					});
				} else {
					App.getInstance().showToast("请先做题");
				}
			}
		});
		question = (TextView) mView.findViewById(R.id.question);
		type = (TextView) mView.findViewById(R.id.type);
		answerLayout = (LinearLayout) mView.findViewById(R.id.answerlayout);
		if (test != null) {
			question.setText(test.getTitle());
			type.setText(test.getQuestionTypeName());
			if (test.getBanklist() != null) {
				answerView = new ArrayList<View>();
				for (int i = 0; i < test.getBanklist().size(); i++) {
					View view = inflater.inflate(R.layout.answer_item, null);
					answerView.add(view);
				}
				for (int i = 0; i < test.getBanklist().size(); i++) {
					TextView img = (TextView) answerView.get(i).findViewById(R.id.ansimg);
					TextView con = (TextView) answerView.get(i).findViewById(R.id.anscon);
					img.setText(answerNameList.get(i));
					con.setText(test.getBanklist().get(i).getAnwserInfo());
					answerView.get(i).setOnClickListener(new AnswerListwener(i));
					answerLayout.addView(answerView.get(i));
				}
			}
		}
	}

	class AnswerListwener implements View.OnClickListener {
		int index;

		public AnswerListwener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			SetView(index);
		}
	}

	public void SetView(int index) {
		answerItem = index;
		// Only the picked option gets the selected drawable and a white letter; every other option
		// is reset to the normal drawable and orange, so a second pick clears the first.
		for (int i = 0; i < answerView.size(); i++) {
			if (i == answerItem) {
				TextView img = (TextView) answerView.get(i).findViewById(R.id.ansimg);
				img.setTextColor(Color.parseColor("#ffffff"));
				img.setBackgroundDrawable(select);
			} else {
				TextView img = (TextView) answerView.get(i).findViewById(R.id.ansimg);
				img.setTextColor(Color.parseColor("#ff9900"));
				img.setBackgroundDrawable(normal);
			}
		}
		// The length check keeps place-1 inside the array, and each slot already holds a
		// TestAnswer from SetData, so it can be written directly; place 3, for example, writes
		// slot 2.
		if (TextFragment.answerList != null && TextFragment.answerList.length > place - 1) {
			TextFragment.answerList[place - 1].setQuestionbankGuid(test.getBanklist()
					.get(index).getQuestionbankGuid());
			TextFragment.answerList[place - 1].setAnwser(test.getBanklist().get(index)
					.getAnwser());
			TextFragment.answerList[place - 1].setAnwserInfo(test.getBanklist().get(index)
					.getAnwserInfo());
			TextFragment.answerList[place - 1].setScore(test.getBanklist().get(index)
					.getScore());
		}
		// Pager items are 0-based and place is 1-based, so item place is the next question: from
		// place 3 it moves to item 3, the fourth page. On the last page the index equals the page
		// count, and ViewPager clamps it to the last item.
		TextFragment.testPager.setCurrentItem(place);
	}
}
