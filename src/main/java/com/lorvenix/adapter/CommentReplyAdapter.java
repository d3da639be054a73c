/*
 * Binds comment replies into commentview rows with display name, formatted time, text and avatar,
 * or returns a single tip layout when there are no replies.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.data.CommentReply;
import com.lorvenix.home.R;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.view.CircleImageView;

public class CommentReplyAdapter extends MyBaseAdapter2<CommentReply> {

	public CommentReplyAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With a null or empty list, the nulltips layout is returned in place of a row. It is
		// never tagged here, so if it is later offered for reuse, the tag check below inflates a
		// proper row.
		if(mList==null||mList.size()==0){
			return convertView =mInflater.inflate(R.layout.nulltips, null);
		}
		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.commentview, null);
			holder.dname = (TextView) convertView.findViewById(R.id.comname);
			holder.dtime = (TextView) convertView.findViewById(R.id.comtime);
			holder.dcon = (TextView) convertView.findViewById(R.id.comtext);
			holder.userImg = (CircleImageView) convertView.findViewById(R.id.comimg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommentReply temp = mList.get(position);
		holder.dcon.setText(temp.getReplyContent());
		holder.dtime.setText(StringUtil.TimeToTime(temp.getCreateTime(),null, "yyyy年MM月dd日 HH:mm"));
		// Unlike ComPreDetailAdapter, the name comes from getShowName rather than from realName
		// plus relation.
		holder.dname.setText(temp.getShowName());
		ImageLoader.getInstance().displayImage(temp.getPicture(), holder.userImg);
		return convertView;
	}

	class ViewHolder {
		TextView dname, dtime, dcon;
		CircleImageView userImg;
	}

}
