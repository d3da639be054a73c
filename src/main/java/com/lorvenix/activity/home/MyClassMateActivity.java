/*
 * Shows the classmate list fetched once at creation through TaskUtils, with a search row inside
 * the list that switches the screen into a filtering mode. InitW must run before getClassMates,
 * because the callback fills views and lists that InitW creates. The shared Searching flag changes
 * every adapter's row count and positions. With it off, row 0 is the search header and classmates
 * shift down by one; with it on, rows map straight to list entries. Typing filters allList by
 * member name into a fresh searchList shown in a second ListView, and tapping a row opens
 * MyPersonActivity for that classmate.
 */
package com.lorvenix.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.data.ClassMate;
import com.lorvenix.data.ClassMateListHlr;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.ImageListener.MyHeadLoadingListener;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.CircleImageView;
import com.lorvenix.view.MyTextView;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MyClassMateActivity extends MyBaseActivity {
	private ListView mateListView;
	private LayoutInflater inflater;
	private MateAdapter mateadapter;
	private ListView searchListView;
	private RelativeLayout searchLayout;
	private EditText searchEt;
	private MateAdapter searchAdapter;
	/**
	 * Read by every MateAdapter: true removes the header row and makes positions map one-to-one to
	 * list entries.
	 */
	private boolean Searching = false;
	private Button cancel;
	private View searchView;
	/**
	 * Holds the last non-empty fetched result; searchList below is rebuilt on each non-empty
	 * keystroke.
	 */
	private List<ClassMate> allList;
	private List<ClassMate> searchList;
	private TitleBar titleBar;
	private ImageView noneView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myclassmate);
		initBar();
		InitW();
		// The request goes last because its callback writes to views and lists set up in InitW.
		getClassMates();
	}

	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("同班同学");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			
			@Override
			public void onClick() {
				finish();
				
			}
		});
		
	}

	/**
	 * Shows a blocking dialog, then reads the first element of the result as the handler. A null,
	 * failed or empty answer still goes to setClassMate(null), so the empty-state image is updated
	 * either way.
	 */
	private void getClassMates() {
		DialogUtils.dialogShow(MyClassMateActivity.this, "");
		TaskUtils.GetCommonChildList(new BaseRequestCallBack() {
			public <T> void onCompleted(List<T> result) {
				DialogUtils.dialogDismiss();
				if(result != null){
					ClassMateListHlr back = (ClassMateListHlr) result.get(0);
					if(back != null && back.IsSuccess() && back.getData()!= null && back.getData().size()>0){
						setClassMate(back.getData());
					}else{
						setClassMate(null);
					}
				}else{
					setClassMate(null);
				}
			}
		});
	}

	/**
	 * Only a non-empty list replaces allList and rebinds both ListViews; null or empty input keeps
	 * any adapter already bound. The empty image shows only when no adapter exists or it reports
	 * no rows. Outside search mode, the header row alone makes a bound adapter's count positive.
	 */
	private void setClassMate(List<ClassMate> data) {
		if(data != null && data.size()>0){
			allList = data;
			searchAdapter = new MateAdapter(searchList);
			searchListView.setAdapter(searchAdapter);
			mateadapter = new MateAdapter(allList);
			mateListView.setAdapter(mateadapter);
		}
		if(mateadapter != null && mateadapter.getCount() > 0){
			noneView.setVisibility(View.GONE);
		}else{
			noneView.setVisibility(View.VISIBLE);
		}
	}

	
	private void InitW() {
		inflater = getLayoutInflater();
		searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
		searchLayout.setOnClickListener(listener);
		searchEt = (EditText) findViewById(R.id.searchet);
		cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(listener);
		searchLayout.setVisibility(View.GONE);
		noneView = (ImageView) findViewById(R.id.noneview);
		// Tapping the empty-state image retries the fetch.
		noneView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getClassMates();
			}
		});
		searchEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Non-empty text filters by String.contains on the member name, which is
				// case-sensitive, and entries with a null name are skipped. Example: keyword "Li"
				// keeps "Li Ming" but not "li ming".
				if (s.length() > 0) {
					if (searchListView.getVisibility() != View.VISIBLE) {
						searchListView.setVisibility(View.VISIBLE);
					}
					if (searchAdapter == null) {
						searchAdapter = new MateAdapter(searchList);
					}
					searchList = new ArrayList<ClassMate>();
					String keyword = searchEt.getEditableText().toString();
					for (int i = 0; i < allList.size(); i++) {
						if (allList.get(i).getMemberName() != null && allList.get(i).getMemberName()
								.contains(keyword)) {
							searchList.add(allList.get(i));
						}
					}
					// Binds a fresh adapter over the newly filtered list on each keystroke.
					searchListView.setAdapter(new MateAdapter(searchList));
				} else {
					// Cleared text unbinds the results and hides the result list.
					searchListView.setAdapter(null);
					searchAdapter = null;
					if (searchListView.getVisibility() != View.GONE) {
						searchListView.setVisibility(View.GONE);
					}
				}

			}

			// 输入之前的状态
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Header view used as row 0 of the main list. Tapping it turns on search mode and
		// refreshes the main list so the header row drops out. It then shows the search panel,
		// focuses the field and toggles the soft keyboard.
		searchView = inflater.inflate(R.layout.searchlayout, null);
		searchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Searching = true;
				mateadapter.notifyDataSetChanged();
				searchLayout.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				searchEt.requestFocus();
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		searchListView = (ListView) findViewById(R.id.search_listview);
		mateListView = (ListView) findViewById(R.id.matelist);
		allList = new ArrayList<ClassMate>();
		searchList = new ArrayList<ClassMate>();

	}

	/**
	 * Cancel clears the text, then falls through into the search_layout case. Both paths leave
	 * search mode, restore the header row in the main list and hide the keyboard.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel:
				searchEt.setText("");
			case R.id.search_layout:
				searchLayout.setVisibility(View.GONE);
				Searching = false;
				mateadapter.notifyDataSetChanged();
				InputMethodManager imm = (InputMethodManager) MyClassMateActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
				break;

			}
		}
	};

	/**
	 * Cached child views of one classmate row, stored as the row's tag so the row can be reused.
	 */
	class ViewHolder {
		CircleImageView img;
		TextView name;
		MyTextView personin;
		TextView sign;
	}

	/**
	 * Keeps the given list reference as is; it must be non-null because getCount calls size() on
	 * it.
	 */
	class MateAdapter extends BaseAdapter {
		List<ClassMate> pl;

		public MateAdapter(List<ClassMate> list) {
			pl = list;
		}

		@Override
		public int getCount() {
			// Outside search mode there is one extra row for the search header, so 3 classmates
			// give 4 rows.
			return Searching ? pl.size() : pl.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return pl.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ClassMate temp = null;
			if (!Searching) {
				// Position 0 returns the shared header view, and other positions shift back by
				// one, so row 2 shows pl.get(1).
				if (position == 0) {
					if (searchView == null) {
						searchView = inflater.inflate(R.layout.searchlayout,
								null);
					}
					return searchView;
				} else {
					temp = pl.get(position - 1);
				}
			} else {
				temp = pl.get(position);
			}
			ViewHolder h = null;
			// Reuses a recycled view only if it carries a holder; the header view is never given a
			// tag, so it is not reused as a classmate row.
			if (convertView != null && convertView.getTag() != null) {
				h = (ViewHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.matelist, null);
				h = new ViewHolder();
				h.img = (CircleImageView) convertView
						.findViewById(R.id.personimg);
				h.name = (TextView) convertView.findViewById(R.id.personname);
				h.sign = (TextView) convertView.findViewById(R.id.personsign);
				h.personin = (MyTextView) convertView
						.findViewById(R.id.personin);
				convertView.setTag(h);
			}

			// Name and sign are passed with an empty-string fallback argument.
			h.name.setText(StringUtil.getText(temp.getMemberName(), ""));
			h.sign.setText(StringUtil.getText(temp.getPersonSign(), ""));
			ImageLoader.getInstance().displayImage(
					temp.getAvatar(),h.img,new MyHeadLoadingListener(h.img));
			// A new listener per bind captures this row's classmate, so a recycled view opens the
			// person it currently shows.
			convertView.setOnClickListener(new OnItemlistener(temp));
			return convertView;
		}

	}

	/**
	 * Opens the person screen with the captured classmate's guid, name and avatar.
	 */
	class OnItemlistener implements View.OnClickListener {
		ClassMate mate;

		public OnItemlistener(ClassMate mate) {
			this.mate = mate;
		}

		@Override
		public void onClick(View arg0) {
			MyPersonActivity.startPersonActivity(MyClassMateActivity.this,mate.getMemberGuid(),
					mate.getMemberName(),mate.getAvatar());
		}

	};
}
