/*
 * Lays out a help-message conversation as chat bubbles. Messages where IsUser is true use the
 * right-side layout with the user name and the logged-in user's icon; the rest use the left-side
 * layout with the school's display name and logo. getItemViewType and getViewTypeCount tell the
 * list there are two row kinds, which lets getView choose the layout only when it inflates a fresh
 * row. Avatar URLs come from the App's login info, not from the message.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.Messages;
import com.lorvenix.home.R;
import com.lorvenix.utils.ImageListener.MyHeadLoadingListener;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.view.CircleImageView;

public class HelpMessageAdapter extends MyBaseAdapter<Messages> {

    public HelpMessageAdapter(Context context) {
        super(context);

    }

    class ViewHolder {
        public CircleImageView img;// 头像
        public TextView time;// 消息时间
        public TextView name;// 消息名称
        public TextView content;// 消息内容
    }

    /**
     * Row kinds returned by getItemViewType; each must stay between 0 and getViewTypeCount() - 1.
     */
    public interface IMsgViewType {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
    }

    @Override
    public int getItemViewType(int i) {
        Messages entity = mList.get(i);
        if (!entity.IsUser()) return IMsgViewType.IMVT_COM_MSG;
        else
            return IMsgViewType.IMVT_TO_MSG;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int p, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        Messages entity = mList.get(p);
        if (convertView == null) {

            // The layout is chosen only for a fresh row and a recycled convertView is reused as
            // is. This holds because the list only hands back a view that was built for the same
            // item type.
            if (entity.IsUser())
                convertView = mInflater.inflate(R.layout.chatting_item_msg_text_right, null);
            else
                convertView = mInflater.inflate(R.layout.chatting_item_msg_text_left, null);
            holder = new ViewHolder();

            holder.img = (CircleImageView) convertView.findViewById(R.id.iv_userhead);
            holder.name = (TextView) convertView.findViewById(R.id.tv_username);
            holder.time = (TextView) convertView.findViewById(R.id.tv_sendtime);
            holder.content = (TextView) convertView.findViewById(R.id.tv_chatcontent);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.content.setText(entity.getMessageContent());
        holder.time.setText(StringUtil.TimeToTime(entity.getCreateTime(), null, "MM月dd日 HH:mm"));

        // Every user message shows the current login's icon and every other message shows that
        // login's school logo, so all bubbles on one side share one avatar.
        if (entity.IsUser()) {
            holder.name.setText(entity.getUserName());
            ImageLoader.getInstance().displayImage(App.getInstance().getLoginInfo().getUserIcon(), holder.img,
                    new MyHeadLoadingListener(holder.img));
        } else {
            holder.name.setText(entity.getSchoolShowName());
            ImageLoader.getInstance().displayImage(App.getInstance().getLoginInfo().getSchoolLogo(),
                    holder.img, new MyHeadLoadingListener(holder.img));
        }
        return convertView;
    }
}
