/*
 * Binds comment replies with their star rating into commentview rows, falling back to a tip layout
 * when the list is null or empty. The rating bar of the shared layout is switched visible and
 * filled with the mean of the reply's three star values. Tapping the avatar opens that commenter's
 * person screen through CommontImageListener.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.activity.home.MyPersonActivity;
import com.lorvenix.data.CommentReply;
import com.lorvenix.home.R;
import com.lorvenix.utils.ImageListener.MyHeadLoadingListener;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.view.CircleImageView;
import com.lorvenix.view.MyRatingbar;

public class CommentReplyHeaderAdapter extends MyBaseAdapter2<CommentReply> {

    public CommentReplyHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mList == null || mList.size() == 0) {
            // This works like the CommentReplyAdapter fallback: the untagged tip view is replaced
            // by the tag check below if it comes back for reuse.
            return convertView = mInflater.inflate(R.layout.nulltips, null);
        }
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.commentview, null);
            holder.dname = (TextView) convertView.findViewById(R.id.comname);
            holder.dtime = (TextView) convertView.findViewById(R.id.comtime);
            holder.dcon = (TextView) convertView.findViewById(R.id.comtext);
            holder.userImg = (CircleImageView) convertView.findViewById(R.id.comimg);
            holder.bar = (MyRatingbar) convertView.findViewById(R.id.myratingbar);
            // Visibility is set once at inflation and never reset, which is enough because a
            // holder is only stored on views made here.
            holder.bar.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentReply temp = mList.get(position);
        holder.dcon.setText(temp.getReplyContent());
        holder.dtime.setText(StringUtil.TimeToTime(temp.getCreateTime(), null,"yyyy年MM月dd日 HH:mm"));
        holder.dname.setText(temp.getShowName());
        ImageLoader.getInstance().displayImage(temp.getPicture(), holder.userImg,new MyHeadLoadingListener(holder.userImg));
        // This is the mean of the three star scores; for example, 5, 4 and 3 give (5+4+3)/3 = 4.
        holder.bar.setScore((temp.getComStartOne() + temp.getComStartTwo() + temp.getComStartThree()) / 3);
        // The listener is replaced on every bind, so a recycled row opens the profile of the reply
        // now shown.
        holder.userImg.setOnClickListener(new CommontImageListener(temp));
        return convertView;
    }

    class ViewHolder {
        TextView dname, dtime, dcon;
        CircleImageView userImg;
        MyRatingbar bar;
    }

    public class CommontImageListener implements View.OnClickListener {
        private CommentReply reply;

        public CommontImageListener(CommentReply temp) {
            this.reply = temp;
        }

        @Override
        public void onClick(View view) {
            MyPersonActivity.startPersonActivity(mContext,reply.getMemberGuid(),reply.getRealName(),reply.getPicture());
        }
    }

}
