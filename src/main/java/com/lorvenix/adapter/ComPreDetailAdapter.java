/*
 * Binds comment replies into commentview rows, showing each reply's author, text, time and avatar,
 * with child views cached in a ViewHelder kept in the row's tag.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.data.CommentReply;
import com.lorvenix.home.R;
import com.lorvenix.utils.ImageListener.MyHeadLoadingListener;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.view.CircleImageView;

public class ComPreDetailAdapter extends MyBaseAdapter<CommentReply> {

	public ComPreDetailAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHelder helder;
		if (convertView == null) {
			helder = new ViewHelder();
			convertView = mInflater.inflate(R.layout.commentview, null);

			helder.img = (CircleImageView) convertView.findViewById(R.id.comimg);
			helder.content = (TextView) convertView.findViewById(R.id.comtext);
			helder.name = (TextView) convertView.findViewById(R.id.comname);
			helder.time = (TextView) convertView.findViewById(R.id.comtime);

			convertView.setTag(helder);
		} else {
			helder = (ViewHelder) convertView.getTag();

		}
		// Name and relation are joined with no separator, so a realName "A" and userRelation "B"
		// show as "AB".
		helder.name.setText(mList.get(position).getRealName() + mList.get(position).getUserRelation());
		helder.content.setText(mList.get(position).getReplyContent());
		// The creation time is rewritten into the pattern "yyyy年MM月dd日 HH:mm", with null given as
		// the source pattern.
		helder.time.setText(StringUtil.TimeToTime(mList.get(position).getCreateTime(),null, "yyyy年MM月dd日 HH:mm"));
		// The avatar load gets a MyHeadLoadingListener bound to the same CircleImageView it fills.
		ImageLoader.getInstance().displayImage(mList.get(position).getPicture(), helder.img,new MyHeadLoadingListener(helder.img));

		return convertView;
	}

	class ViewHelder {
		CircleImageView img;
		TextView time, name, content;
	}
}
