/*
 * Loads a weekly food plan from the server and shows it as two lists: one row per day on the left
 * (DataAdapter) and the meal time nodes of the selected day on the right (FoodDayListAdapter).
 * currentItem holds the selected day's date string and starts as today. Tapping a day row updates
 * currentItem, redraws the day rows so the highlight moves, and reloads the meal list. Every path
 * out of the request, success or failure, ends in initWeek and then initDay, so both placeholder
 * images are always re-evaluated. Tapping the empty-week placeholder sends the request again.
 */
package com.lorvenix.activity.school;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvenix.adapter.FoodDayListAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.data.FSFoodMenuPlan;
import com.lorvenix.data.FSFoodTimeNode;
import com.lorvenix.data.FoodListBack;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;

/**
 * 营养食谱
 */
public class FoodListActivity extends MyBaseActivity implements View.OnClickListener{

	private TitleBar titleBar;

	/**
	 * Shared by both directions: it formats today into currentItem and parses plan week strings in
	 * Day2Week. Today's entry is matched and highlighted only if the plan's getWeek() uses the
	 * same yyyy-MM-dd text.
	 */
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	private ListView dataList, daylist;

	DataAdapter dateadapter;

	private FoodDayListAdapter dayListAdp;

	private List<FSFoodMenuPlan> weeklist;
	private List<FSFoodTimeNode> timeList;
	private ImageView noneView ,noneView2;

	/**
	 * 待选择(高亮)
	 */
	private String currentItem;
	private LayoutInflater inflater;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipes);
		initBar();
		initView();

	}

	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("营养食谱");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
		titleBar.setRightRightTextBt("营养指导");
		titleBar.setOnRightRightTextClickListener(new TitleBar.OnRightRightTextClickListener() {
			@Override
			public void onClick() {
				startActivity(new Intent(FoodListActivity.this, FoodTipActivity.class));
			}
		});
	}


	private void initView() {
		inflater = this.getLayoutInflater();

		weeklist = new ArrayList<FSFoodMenuPlan>();
		// If no plan entry carries today's exact string, getDayFoodById falls back to the last
		// entry in the week, but no row is highlighted.
		currentItem = df.format(new Date(System.currentTimeMillis()));
		dataList = (ListView) findViewById(R.id.datalist);
		dateadapter = new DataAdapter();
		dataList.setAdapter(dateadapter);
		daylist = (ListView) findViewById(R.id.daylist);

		timeList = new ArrayList<FSFoodTimeNode>();

		dayListAdp = new FoodDayListAdapter(this);
		dayListAdp.setList(timeList);
		daylist.setAdapter(dayListAdp);
		noneView = (ImageView) findViewById(R.id.noneview);
		noneView2 = (ImageView) findViewById(R.id.noneview2);
		// Acts as a retry button; it is shown only while the week list is empty.
		noneView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getWeekData();

			}
		});
		getWeekData();
	}


	public void getWeekData() {

		DialogUtils.dialogShow(this);

		// Both callbacks funnel into initWeek(null) on any missing or empty data, so the UI never
		// waits on a result that will not come.
		TaskUtils.GetFoodPlan(new BaseRequestCallBack(){
			@Override
			public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
				super.onError(httpStatusCode, result, httpResponse);
				initWeek(null);
			}

			@Override
			public <T> void onCompleted(List<T> result) {
				DialogUtils.dialogDismiss();
				if(result != null){
					// Only the first element of the result list is read; it is cast to
					// FoodListBack.
					FoodListBack back = (FoodListBack) result.get(0);
					if(back != null && back.getData() != null && back.getData().size()>0){
						initWeek(back.getData());
					}else{
						initWeek(null);
					}
				}else{
					initWeek(null);
				}
			}
		});
	}

	/**
	 * Null or empty data leaves weeklist untouched, so a failed refresh keeps the days already
	 * shown. The placeholder follows the adapter count, not the new data.
	 */
	private void initWeek(List<FSFoodMenuPlan> data){
		if(data != null && data.size() > 0){
			weeklist.clear();
			weeklist.addAll(data);
			dateadapter.notifyDataSetChanged();
		}
		if(dateadapter.getCount()>0){
			noneView2.setVisibility(View.GONE);
		}else{
			noneView2.setVisibility(View.VISIBLE);
		}
		initDay(currentItem);
	}

	/**
	 * 初始化日菜谱
	 */
	private void initDay(String week) {
		// A null result means there is no plan at all, and the old timeList is kept. An empty list
		// from a matched day clears the meals and shows noneView.
		List<FSFoodTimeNode> temp = getDayFoodById(week);
		if(temp != null){
			timeList.clear();
			timeList.addAll(temp);
			dayListAdp.notifyDataSetChanged();
		}
		if(dayListAdp.getCount()>0){
			noneView.setVisibility(View.GONE);
		}else{
			noneView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Scans for an exact week-string match. With weeks A, B and C and a lookup of D, it returns
	 * C's nodes. It returns null only when weeklist is empty.
	 */
	public List<FSFoodTimeNode> getDayFoodById(String week){
		if(weeklist != null && weeklist.size() > 0){
			for(int i = 0; i < weeklist.size(); i++){
				if(weeklist.get(i).getWeek().equals(week)){
					return weeklist.get(i).getListFoodTimeNode();
				}
			}
			return weeklist.get(weeklist.size()-1).getListFoodTimeNode();
		}
		return null;
	}


	/**
	 * 日期转为 英文缩写(3位)+中文星期
	 */
	public String Day2Week(String day) {
		// If parsing fails the Calendar keeps the current time, so the label becomes today's
		// weekday instead of failing.
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(df.parse(day));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Each label is three Latin letters followed by the Chinese weekday, for example "MON周一";
		// getView splits on that fixed width.
		return c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? "SUN周日" :
				c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? "MON周一" :
				c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY ? "TUE周二" :
				c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY ? "WED周三" :
				c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY ? "THU周四" :
				c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY ? "FRI周五" :
				c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? "SAT周六" : null;
	}

	@Override
	public void onClick(View v) {
		// Only the view with id back closes the screen; clicks from any other id are ignored.
		int id = v.getId();
		switch (id) {
			case R.id.back:
				this.finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Holds the week string of the row it was bound to, so a tap selects that exact day.
	 */
	class DayPickListener implements View.OnClickListener{
		String id;
		public DayPickListener(String id) {
			this.id = id;
		}

		@Override
		public void onClick(View arg0) {
			// currentItem must change before notifyDataSetChanged, because getView compares each
			// row with currentItem to pick its colours.
			currentItem = id;
			dateadapter.notifyDataSetChanged();
			initDay(id);
		}

	}


	/**
	 * Reads weeklist directly. getItem and getItemId return placeholders, because rows are
	 * identified through their listeners, not through positions.
	 */
	class DataAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return weeklist.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			Viewholder h;
			// Recycled rows reuse their Viewholder through the view tag, so findViewById runs once
			// per inflated row.
			if (arg1 == null) {
				arg1 = inflater.inflate(R.layout.dataitem, null);
				h = new Viewholder();
				h.day_cha = (TextView) arg1.findViewById(R.id.data_cha);
				h.day_eng = (TextView) arg1.findViewById(R.id.data_eng);
				h.line = arg1.findViewById(R.id.line);
				arg1.setTag(h);
			} else {
				h = (Viewholder) arg1.getTag();
			}
			String day = Day2Week(weeklist.get(arg0).getWeek());
			if(day != null){
				// For "MON周一", substring(0,3) gives "MON" and substring(3) gives "周一". A null
				// label leaves whatever text the recycled row had.
				h.day_eng.setText(day.substring(0,3));
				h.day_cha.setText(day.substring(3,day.length()));
			}

			// Both branches set every colour, so a recycled row never keeps another row's
			// highlight.
			if (currentItem.equals(weeklist.get(arg0).getWeek())) {
				h.line.setBackgroundColor(Color.parseColor("#ff9900"));
				h.day_eng.setTextColor(Color.parseColor("#ff9900"));
				h.day_cha.setTextColor(Color.parseColor("#ff9900"));
			} else {
				h.line.setBackgroundColor(getResources().getColor(R.color.divider));
				h.day_eng.setTextColor(getResources().getColor(R.color.scolor));
				h.day_cha.setTextColor(getResources().getColor(R.color.scolor));
			}
			// A new listener is set on every bind because a recycled view may now stand for a
			// different day.
			arg1.setOnClickListener(new DayPickListener(weeklist.get(arg0).getWeek()));
			return arg1;
		}

		class Viewholder {
			TextView day_eng;
			TextView day_cha;
			View line;
		}
	}

}
