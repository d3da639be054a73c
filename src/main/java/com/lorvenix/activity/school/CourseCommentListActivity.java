/*
 * Lists reviews for one source, whose id arrives as the SOURCEGUID extra, under a header of
 * average scores and per-rating counts. Loading is chained: getCommentStatistics fills the header
 * and, only on success, calls getCurrentCommentReply, whose reply goes through setCommentList into
 * currentList. The same four filters appear twice, in the list header and in butlayout, and
 * ComChange and setButtonData keep both sets in step. pageindex, currentState and oldState
 * together decide whether a reply replaces or extends the list.
 */
package com.lorvenix.activity.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lorvenix.adapter.CommentReplyHeaderAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.data.CommentReply;
import com.lorvenix.data.CommentReplyHlr;
import com.lorvenix.data.CommentStatistics;
import com.lorvenix.data.CommentStatisticsHlr;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.MyRatingbar;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

public class CourseCommentListActivity extends MyBaseActivity implements
		View.OnClickListener {

	/**
	 * Marks the add-review request so onActivityResult can reload the header and list after a
	 * review is saved.
	 */
	public static final int REQUESTCODE = 1;

	/**
	 * These filter codes are passed as the state argument of GetCommentReply. setButtonData labels
	 * GOOD, MID and LOW with getComStart3, getComStart2 and getComStart1, matching these values.
	 */
	public static final int ALL = 0;
	public static final int LOW = 1;
	public static final int MID = 2;
	public static final int GOOD = 3;
	/**
	 * This field is static, so the filter outlives this activity: a new instance starts its first
	 * list load with whatever filter the previous one last chose.
	 */
	public static int currentState = ALL;
	/**
	 * Holds the filter of the rows now in currentList. setCommentList updates it only when a reply
	 * arrives, so while a request is running it can differ from currentState.
	 */
	public static int oldState = ALL;

	private PullToRefreshListView commentListview;
	private CommentReplyHeaderAdapter commentListAdp;
	private List<CommentReply> currentList;

	private CommentStatistics currentStatistic;
	
	private LinearLayout butlayout;

	private Button allbt;
	private Button goodbt;
	private Button midbt;
	private Button lowbt;

	private Button all;
	private Button good;
	private Button mid;
	private Button low;

	private TitleBar titleBar;
	/**
	 * A 1-based page number for GetCommentReply, reset to 1 on each reload and incremented by
	 * pull-up.
	 */
	private int pageindex = 1;

	public static final String SOURCEGUID = "sourceguid";
	private String sourceGuid;

	// headview
	private View headview;
	private TextView totalsc;
	private MyRatingbar allbar;
	private MyRatingbar attitudesc;
	private TextView attitudetx;
	private MyRatingbar atmsc;
	private TextView atmtx;
	private MyRatingbar qualitysc;
	private TextView qualitytx;
	private TextView total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_all_comment);
		sourceGuid = getIntent().getStringExtra(SOURCEGUID);
		initBar();
		InitW();
		getCommentStatistics();
	}

	private void initBar() {
		titleBar = (TitleBar) this.findViewById(R.id.title_bar);
		titleBar.setBarTitle("全部评价");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				CourseCommentListActivity.this.finish();
			}
		});
		titleBar.setRightRightBt(R.string.hadd);
		titleBar.setOnRightRightClickListener(new TitleBar.OnRightRightClickListener() {
			@Override
			public void onClick() {
				Intent in = new Intent(CourseCommentListActivity.this,
						TeacherCommentAddActivity.class);
				in.putExtra(SOURCEGUID, sourceGuid);
				// Started for a result so that onActivityResult can refresh the header and list
				// when the add screen returns RESULT_OK.
				startActivityForResult(in, REQUESTCODE);
			}
		});
	}

	private void InitW() {
		
		butlayout = (LinearLayout) this.findViewById(R.id.butlayout);
		
		commentListview = (PullToRefreshListView) this
				.findViewById(R.id.comment_listview);
		// Pulling down reloads page 1 of the current filter, and pulling up asks for the next
		// page. Both pass place 1, so no blocking dialog appears.
		commentListview.setMode(PullToRefreshBase.Mode.BOTH);
		commentListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageindex = 1;
				getCurrentCommentReply(currentState, 1);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageindex++;
				getCurrentCommentReply(currentState, 1);
			}
		});
		// Both pause flags are false, so image loading continues while scrolling, and the subclass
		// only adds the butlayout toggle.
		commentListview.setOnScrollListener(new MyOnScrollListener(ImageLoader
				.getInstance(), false, false));
		InitHeadView();
		// The header is added before setAdapter below, because older ListView versions require
		// header views to be added first.
		commentListview.getRefreshableView().addHeaderView(headview);

		allbt = (Button) this.findViewById(R.id.allbt);
		goodbt = (Button) this.findViewById(R.id.goodbt);
		midbt = (Button) this.findViewById(R.id.midbt);
		lowbt = (Button) this.findViewById(R.id.lowbt);

		allbt.setOnClickListener(this);
		goodbt.setOnClickListener(this);
		midbt.setOnClickListener(this);
		lowbt.setOnClickListener(this);

		commentListAdp = new CommentReplyHeaderAdapter(this);
		currentList = new ArrayList<CommentReply>();
		currentStatistic = new CommentStatistics();
		commentListAdp.setList(currentList);
		commentListview.setAdapter(commentListAdp);
	}

	private void InitHeadView() {
		// Inflated without a parent because it becomes a list header, and its buttons share
		// onClick with the pinned strip.
		headview = getLayoutInflater().inflate(R.layout.comment_listheader,
				null);
		totalsc = (TextView) headview.findViewById(R.id.totalsc);
		allbar = (MyRatingbar) headview.findViewById(R.id.allbar);
		attitudesc = (MyRatingbar) headview.findViewById(R.id.attitudesc);
		attitudetx = (TextView) headview.findViewById(R.id.attitudetx);
		atmsc = (MyRatingbar) headview.findViewById(R.id.atmsc);
		atmtx = (TextView) headview.findViewById(R.id.atmtx);
		qualitysc = (MyRatingbar) headview.findViewById(R.id.qualitysc);
		qualitytx = (TextView) headview.findViewById(R.id.qualitytx);
		total = (TextView) headview.findViewById(R.id.comnum);

		all = (Button) headview.findViewById(R.id.all);
		good = (Button) headview.findViewById(R.id.good);
		mid = (Button) headview.findViewById(R.id.mid);
		low = (Button) headview.findViewById(R.id.bad);
		all.setOnClickListener(this);
		good.setOnClickListener(this);
		mid.setOnClickListener(this);
		low.setOnClickListener(this);
	}

	/**
	 * A null statistic leaves the header as it was. currentStatistic is stored first because
	 * setButtonData reads the counts from it.
	 */
	public void setHeadView(CommentStatistics statistic) {
		if (statistic != null) {
			this.currentStatistic = statistic;
			totalsc.setText(statistic.getComStartSUMavg() + "分");
			attitudetx.setText(statistic.getComStartOneavg() + "分");
			atmtx.setText(statistic.getComStartTwoavg() + "分");
			qualitytx.setText(statistic.getComStartThreeavg() + "分");
			total.setText("共有" + statistic.getComStartcount() + "人评分");
			allbar.setScore(statistic.getComStartSUMavg());
			attitudesc.setScore(statistic.getComStartOneavg());
			atmsc.setScore(statistic.getComStartTwoavg());
			qualitysc.setScore(statistic.getComStartThreeavg());
			setButtonData();
		}
	}

	/**
	 * The list load starts only from a successful reply here, so a null or unsuccessful wrapper
	 * leaves both header and list unchanged.
	 */
	public void getCommentStatistics() {
		DialogUtils.dialogShow(this, "");
		TaskUtils.GetCommentStatistics(sourceGuid, new BaseRequestCallBack() {
			@Override
			@SuppressWarnings("unchecked")
			public <T> void onCompleted(List<T> result) {
				DialogUtils.dialogDismiss();
				if (result != null) {
					CommentStatisticsHlr cs = (CommentStatisticsHlr) result
							.get(0);
					if (cs != null && cs.IsSuccess()) {
						setHeadView(cs.getData());
						// Uses currentState rather than ALL, so after a review is added the list
						// reloads page 1 of the filter the user had chosen.
						getCurrentCommentReply(currentState, 0);
					}
				}
			}
		});
	}

	/**
	 * Each label is the filter name with its count on a second line, written to both button sets
	 * so they always read the same.
	 */
	public void setButtonData() {
		all.setText("全部\n" + currentStatistic.getComStartcount());
		good.setText("好评\n" + currentStatistic.getComStart3());
		mid.setText("中评\n" + currentStatistic.getComStart2());
		low.setText("差评\n" + currentStatistic.getComStart1());
		allbt.setText("全部\n" + currentStatistic.getComStartcount());
		goodbt.setText("好评\n" + currentStatistic.getComStart3());
		midbt.setText("中评\n" + currentStatistic.getComStart2());
		lowbt.setText("差评\n" + currentStatistic.getComStart1());
	}

	/**
	 * place 0 shows the blocking dialog and starts again from page 1 (first load, reload after a
	 * review is added, and filter taps). 1 comes from pull gestures, which show their own
	 * indicator. currentState must be set before it is compared with oldState. Example: on page 3
	 * of GOOD, tapping LOW or GOOD requests page 1, and a later pull-up on LOW requests page 2.
	 */
	public void getCurrentCommentReply(int state, int place) {
		// The highlight changes at once, before the reply arrives.
		currentState = state;
		ComChange(currentState);

		if (currentState != oldState || place == 0) {
			pageindex = 1;
		}

		if (place == 0) {
			DialogUtils.dialogShow(this, "");
		}

		// The request uses pageindex as adjusted above, so a pull-up on an unchanged filter keeps
		// the value the listener incremented.
		TaskUtils.GetCommentReply(pageindex, currentState, sourceGuid,
				new BaseRequestCallBack() {
					@Override
					public void onError(int httpStatusCode, String result,HttpResponse httpResponse) {
						super.onError(httpStatusCode, result, httpResponse);
						// setCommentList(null) empties the list only when it would be replaced
						// anyway, meaning a filter change or page 1. A failed page 3 load keeps
						// the rows from pages 1 and 2.
						setCommentList(null);
						commentListview.onRefreshComplete();
					}

					@SuppressWarnings("unchecked")
					@Override
					public <T> void onCompleted(List<T> result) {
						DialogUtils.dialogDismiss();
						commentListview.onRefreshComplete();
						if (result != null) {
							CommentReplyHlr cr = (CommentReplyHlr) result.get(0);
							if (cr != null && cr.IsSuccess()) {
								setCommentList(cr.getData());
							}else{
								setCommentList(null);
							}
						}else{
							setCommentList(null);
						}
					}
				});
	}

	public void setCommentList(List<CommentReply> list) {
		// Clears the list when the filter changed or the page is 1, then records the filter now
		// shown. Example: ALL page 1 shows 10 rows, and a pull-up sets page 2 and appends 10 more
		// for 20. Tapping GOOD then resets to page 1, and its reply replaces all 20.
		if (currentState != oldState||pageindex==1) {
			currentList.clear();
			oldState = currentState;
		} 
		if(list!=null){
			if(list.size()>0){
				currentList.addAll(list);
			}
		}
		// Called even for a null list, so a cleared list is redrawn empty.
		commentListAdp.notifyDataSetChanged();
	}

	/**
	 * Yellow marks the chosen filter and tcolor the others, on both button sets. An unknown value
	 * changes no colour.
	 */
	public void ComChange(int i) {
		switch (i) {
		case ALL:
			allbt.setTextColor(getResources().getColor(R.color.yellow));
			goodbt.setTextColor(getResources().getColor(R.color.tcolor));
			midbt.setTextColor(getResources().getColor(R.color.tcolor));
			lowbt.setTextColor(getResources().getColor(R.color.tcolor));
			all.setTextColor(getResources().getColor(R.color.yellow));
			good.setTextColor(getResources().getColor(R.color.tcolor));
			mid.setTextColor(getResources().getColor(R.color.tcolor));
			low.setTextColor(getResources().getColor(R.color.tcolor));
			break;
		case LOW:
			allbt.setTextColor(getResources().getColor(R.color.tcolor));
			goodbt.setTextColor(getResources().getColor(R.color.tcolor));
			midbt.setTextColor(getResources().getColor(R.color.tcolor));
			lowbt.setTextColor(getResources().getColor(R.color.yellow));
			all.setTextColor(getResources().getColor(R.color.tcolor));
			good.setTextColor(getResources().getColor(R.color.tcolor));
			mid.setTextColor(getResources().getColor(R.color.tcolor));
			low.setTextColor(getResources().getColor(R.color.yellow));
			break;
		case MID:
			allbt.setTextColor(getResources().getColor(R.color.tcolor));
			goodbt.setTextColor(getResources().getColor(R.color.tcolor));
			midbt.setTextColor(getResources().getColor(R.color.yellow));
			lowbt.setTextColor(getResources().getColor(R.color.tcolor));
			all.setTextColor(getResources().getColor(R.color.tcolor));
			good.setTextColor(getResources().getColor(R.color.tcolor));
			mid.setTextColor(getResources().getColor(R.color.yellow));
			low.setTextColor(getResources().getColor(R.color.tcolor));
			break;
		case GOOD:
			allbt.setTextColor(getResources().getColor(R.color.tcolor));
			goodbt.setTextColor(getResources().getColor(R.color.yellow));
			midbt.setTextColor(getResources().getColor(R.color.tcolor));
			lowbt.setTextColor(getResources().getColor(R.color.tcolor));
			all.setTextColor(getResources().getColor(R.color.tcolor));
			good.setTextColor(getResources().getColor(R.color.yellow));
			mid.setTextColor(getResources().getColor(R.color.tcolor));
			low.setTextColor(getResources().getColor(R.color.tcolor));
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Header and strip buttons map to the same filter, and the header's low button has the id
		// bad. place 0 always restarts from page 1 with the dialog.
		switch (v.getId()) {
		case R.id.allbt:
		case R.id.all:
			getCurrentCommentReply(ALL, 0);
			break;
		case R.id.goodbt:
		case R.id.good:
			getCurrentCommentReply(GOOD, 0);
			break;
		case R.id.midbt:
		case R.id.mid:
			getCurrentCommentReply(MID, 0);
			break;
		case R.id.lowbt:
		case R.id.bad:
			getCurrentCommentReply(LOW, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the add screen triggers a reload. Statistics load first, and the
		// list follows through getCommentStatistics.
		if (requestCode == REQUESTCODE) {
			if (resultCode == RESULT_OK) {
				getCommentStatistics();
			}
		}
	}
	
	class MyOnScrollListener extends PauseOnScrollListener {
		  public MyOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
		    super(imageLoader, pauseOnScroll, pauseOnFling);
		  }
		  @Override
		  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
			  super.onScroll(view, firstVisibleItem, visibleItemCount,totalItemCount);
			  // firstVisibleItem counts header rows too. The strip appears once index 2 or later
			  // is the top row, meaning the first two rows, which include the header with its own
			  // filter buttons, are out of view.
			  if(firstVisibleItem>=2){
				  butlayout.setVisibility(View.VISIBLE);
			  }else{
				  butlayout.setVisibility(View.GONE);
			  }  
		  }
	}
}
