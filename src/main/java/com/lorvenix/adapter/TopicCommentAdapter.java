/*
 * Binds topic comments as list rows showing the avatar, display name, formatted time and text, and
 * a tap on the avatar opens the author's profile. When the list is null or empty, position 0 gets
 * a tips view instead of a comment row.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.activity.home.MyPersonActivity;
import com.lorvenix.data.BBSReturn;
import com.lorvenix.home.R;
import com.lorvenix.utils.ImageListener.MyHeadLoadingListener;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.view.CircleImageView;
import com.lorvenix.view.MyRatingbar;

public class TopicCommentAdapter extends MyBaseAdapter2<BBSReturn>{

    public TopicCommentAdapter(Context c) {
        super(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The tips view gets no tag, so when it is recycled the holder check below inflates a
        // comment row rather than casting a missing holder.
        if(position == 0 && (mList == null || mList.size() == 0)) {
            convertView = mInflater.inflate(R.layout.nulltips, null);
            return convertView;
        }

        ViewHolder holder = null;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.commentview, null);
            holder.userimg = (CircleImageView) convertView.findViewById(R.id.comimg);
            holder.mybar = (MyRatingbar) convertView.findViewById(R.id.myratingbar);
            holder.username = (TextView) convertView.findViewById(R.id.comname);
            holder.time = (TextView) convertView.findViewById(R.id.comtime);
            holder.content = (TextView) convertView.findViewById(R.id.comtext);
            // The rating bar in this layout is hidden once at inflation, and nothing in this
            // adapter shows it again.
            holder.mybar.setVisibility(View.GONE);
            convertView.setTag(holder);
        }
        final BBSReturn temp = mList.get(position);
        ImageLoader.getInstance().displayImage(temp.getPicture(), holder.userimg, new MyHeadLoadingListener(holder.userimg));
        holder.username.setText(temp.getShowName());

        // The return time is formatted as yyyy-MM-dd HH:mm, for example 2 PM on day 5 of month 3
        // shows as the date followed by 14:00.
        holder.time.setText(StringUtil.TimeToTime(temp.getReturnTime(), null, "yyyy-MM-dd HH:mm"));

        holder.content.setText(temp.getReturnContent());
        // The listener captures this bind's item, so a recycled row opens the profile of the
        // comment it shows now.
        holder.userimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPersonActivity.startPersonActivity(mContext, temp.getMemberGuid(),
                        temp.getRealName(), temp.getPicture());
            }
        });

        return convertView;
    }

    static class ViewHolder {
        CircleImageView userimg;
        MyRatingbar mybar;
        TextView username;
        TextView time;
        TextView content;
    }
}
