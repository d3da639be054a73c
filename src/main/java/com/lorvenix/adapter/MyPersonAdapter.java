/*
 * Builds a comment list with two fixed header rows before the comments: row 0 shows average scores
 * and the total count from a CommentStatistics, and row 1 shows four filter buttons whose
 * highlight follows currentState. Rows from 2 on show CommentReply items offset by two, or one tip
 * row when there are no comments. Tapping a filter button casts the context to
 * CourseCommentListActivity and asks it for that category. setState and setStatistic do not
 * refresh the list, so callers should set them before setList or notifyDataSetChanged.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.activity.school.CourseCommentListActivity;
import com.lorvenix.data.CommentReply;
import com.lorvenix.data.CommentStatistics;
import com.lorvenix.home.R;
import com.lorvenix.view.CircleImageView;
import com.lorvenix.view.MyRatingbar;

import java.util.ArrayList;
import java.util.List;

public class MyPersonAdapter extends BaseAdapter {
	

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<CommentReply> mList;
	protected int currentState =0;
	protected CommentStatistics statistics;
	
	public MyPersonAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * An empty or null list still yields 3 rows (both headers plus the tip row); 5 comments yield
	 * 7 rows.
	 */
	@Override
	public int getCount() {
		// two header rows (statistics and filter buttons) come before the comments
		return mList==null||mList.size()==0?3:mList.size()+2;
	}

	@Override
	public Object getItem(int position) {
		return mList==null?null:mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Returns true for a null or empty list even though getCount still reports the header and tip
	 * rows.
	 */
	public boolean isEmpty() {
		return mList == null ? true : mList.isEmpty();
	}
	
	public void setList(List<CommentReply> list) {
		this.mList = list;
		notifyDataSetChanged();
	}
	public List<CommentReply> getList() {
		return this.mList;
	}
	/**
	 * Takes effect only when row 1 is next built, because no refresh is triggered here.
	 */
	public void setState(int state){
		currentState = state;
	}
	/**
	 * Read when rows 0 and 1 are built; with no refresh here, the caller must trigger a redraw.
	 */
	public void setStatistic(CommentStatistics comStart){
		statistics = comStart;
	}
	/**
	 * Position is an index into mList, not an adapter row; indexes at or beyond the list size are
	 * ignored.
	 */
	public void removeItem(int position) {
		if (position >= mList.size())
			return;
		mList.remove(position);
		notifyDataSetChanged();
	}
	/**
	 * Creates the list on first use so inserting works before setList; position must lie between 0
	 * and the list size.
	 */
	public void insertItem(int position, CommentReply item) {
		if(mList==null){
			mList = new ArrayList<CommentReply>();
		}
		mList.add(position, item);
		notifyDataSetChanged();
	}
	/**
	 * After clearing, getCount drops to 3 and row 2 shows the tip layout.
	 */
	public void removeAll(){
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MyPersonAdapter.ViewHolder holder = null;
		// Header rows are inflated fresh on every call and never reuse convertView, so they carry
		// no ViewHolder tag.
		if(position==0){
			convertView = mInflater.inflate(R.layout.comment_listheader, null);
			TextView totalsc  = (TextView) convertView.findViewById(R.id.totalsc);
			MyRatingbar allbar = (MyRatingbar) convertView.findViewById(R.id.allbar);
			MyRatingbar attitudesc  = (MyRatingbar)convertView.findViewById(R.id.attitudesc);
			TextView attitudetx = (TextView) convertView.findViewById(R.id.attitudetx);
			MyRatingbar atmsc = (MyRatingbar) convertView.findViewById(R.id.atmsc);
			TextView atmtx  = (TextView) convertView.findViewById(R.id.atmtx);
			MyRatingbar qualitysc  = (MyRatingbar) convertView.findViewById(R.id.qualitysc);
			TextView qualitytx  = (TextView) convertView.findViewById(R.id.qualitytx);	
			TextView total  = (TextView) convertView.findViewById(R.id.comnum);	
			// Without statistics the header keeps the default texts and scores from its layout.
			if(statistics!=null){
				totalsc.setText(statistics.getComStartSUMavg()+"分");
				allbar.setScore(statistics.getComStartSUMavg());
				attitudesc.setScore(statistics.getComStartOneavg());
				attitudetx.setText(statistics.getComStartOneavg()+"分");
				atmsc.setScore(statistics.getComStartTwoavg());
				atmtx.setText(statistics.getComStartTwoavg()+"分");
				qualitysc.setScore(statistics.getComStartThreeavg());
				qualitytx.setText(statistics.getComStartThreeavg()+"分");
				total.setText("共"+statistics.getComStartcount()+"条评论");
		}
		}else if(position==1){
			convertView = mInflater.inflate(R.layout.comment_button_list, null);
			Button all = (Button) convertView.findViewById(R.id.all);
			Button good = (Button) convertView.findViewById(R.id.good);
			Button mid = (Button) convertView.findViewById(R.id.min);
			Button low = (Button) convertView.findViewById(R.id.bad);
			// Each button turns orange when its constant matches currentState and grey otherwise,
			// so at most one stands out.
			if(currentState==CourseCommentListActivity.ALL){
				all.setTextColor(Color.parseColor("#ff9900"));
			}else{
				all.setTextColor(Color.parseColor("#999999"));
			}
			if(currentState==CourseCommentListActivity.GOOD){
				good.setTextColor(Color.parseColor("#ff9900"));
			}else{
				good.setTextColor(Color.parseColor("#999999"));
			}
			if(currentState==CourseCommentListActivity.MID){
				mid.setTextColor(Color.parseColor("#ff9900"));
			}else{
				mid.setTextColor(Color.parseColor("#999999"));
			}
			if(currentState==CourseCommentListActivity.LOW){
				low.setTextColor(Color.parseColor("#ff9900"));
			}else{
				low.setTextColor(Color.parseColor("#999999"));
			}
			// Good, middle and low counts come from getComStart3, getComStart2 and getComStart1
			// respectively.
			if(statistics!=null){
					all.setText("全部\n"+statistics.getComStartcount());
					good.setText("好评\n"+statistics.getComStart3());
					mid.setText("中评\n"+statistics.getComStart2());
					low.setText("差评\n"+statistics.getComStart1());
			}
			// One listener serves all four buttons and tells them apart by view id.
			SelectListener listener = new SelectListener();
			all.setOnClickListener(listener);
			good.setOnClickListener(listener);
			mid.setOnClickListener(listener);
			low.setOnClickListener(listener);
		}else{
			
			if(mList!=null&&mList.size()!=0){
				// Header views have no tag, so a recycled header view fails this check and a fresh
				// comment view is inflated instead.
				if(convertView!=null&&convertView.getTag()!=null){
					holder = (MyPersonAdapter.ViewHolder) convertView.getTag();
				}else{
					holder = new MyPersonAdapter.ViewHolder();
					convertView = mInflater.inflate(R.layout.commentview, null);
					holder.dname = (TextView) convertView.findViewById(R.id.comname);
					holder.dtime = (TextView) convertView.findViewById(R.id.comtime);
					holder.dcon = (TextView) convertView.findViewById(R.id.comtext);
					holder.userImg = (CircleImageView ) convertView.findViewById(R.id.comimg);
					convertView.setTag(holder);
				}
				// Row 2 maps to list index 0, row 3 to index 1, and so on.
				holder.dcon.setText(mList.get(position-2).getReplyContent());
				holder.dtime.setText(mList.get(position-2).getCreateTime());
				holder.dname.setText(mList.get(position-2).getRealName()+mList.get(position-2).getUserRelation());
				ImageLoader.getInstance().displayImage(mList.get(position-2).getPicture(),holder.userImg);
			}else{
				// Only position 2 reaches here, since an empty list gives a count of 3.
				convertView = mInflater.inflate(R.layout.nulltips, null);
			}
		}		
		return convertView;
	}
	
	class ViewHolder{
		CircleImageView userImg;
		TextView dcon;
		TextView dtime	;
		TextView dname;
	}

	class SelectListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Each case passes the matching category constant with 0 as the second argument.
			switch(v.getId()){
			case R.id.all:
				((CourseCommentListActivity)mContext).getCurrentCommentReply(CourseCommentListActivity.ALL, 0);
				break;
			case R.id.good:
				((CourseCommentListActivity)mContext).getCurrentCommentReply(CourseCommentListActivity.GOOD, 0);
				break;
			case R.id.min:
				((CourseCommentListActivity)mContext).getCurrentCommentReply(CourseCommentListActivity.MID, 0);
				break;
			case R.id.bad:
				((CourseCommentListActivity)mContext).getCurrentCommentReply(CourseCommentListActivity.LOW, 0);
				break;
			
			}
		}
		
	}
}
