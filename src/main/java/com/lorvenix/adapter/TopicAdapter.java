/*
 * Binds community topic rows for a list: each row shows the author's avatar and name, post text
 * with link spans, pinned and type badges, either one picture or a picture grid, the like glyph
 * and count, and the comment count. getView reuses a ViewHolder kept in the row's untagged tag and
 * rebinds every field from mList at that position. Taps on the avatar, like area and comment area
 * share one OnViewClickListener built per bind, which tells them apart by view id. A tap elsewhere
 * on the row opens the topic detail through geToInfo. A like tap goes to the server through
 * doGoodFun, which updates the item in place and redraws the list.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.activity.community.TopicInfoActivity;
import com.lorvenix.activity.home.MyPersonActivity;
import com.lorvenix.activity.other.ImagePagerActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.data.CommunityDetail;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.ImageListener.MyHeadLoadingListener;
import com.lorvenix.utils.ImageListener.MyImageLoadingListener;
import com.lorvenix.utils.LinkSpanUtil;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.MyTextView;
import com.lorvenix.view.NoScrollGridView;

import java.util.List;

public class TopicAdapter extends MyBaseAdapter<CommunityDetail>{

    public TopicAdapter(Context c) {
        super(c);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row is reused only if it carries a holder; otherwise a fresh row is inflated
        // and its child views are looked up once and cached.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.topicitem, null);
            holder = new ViewHolder();
            // Each holder owns its own picture adapter, so rows with several pictures never share
            // grid data.
            holder.adapter = new TopicPictureAdapter(mContext);
            holder.userimg = (ImageView) convertView.findViewById(R.id.userimg);

            holder.topImage = (ImageView) convertView.findViewById(R.id.top_image);
            holder.typeImage = (ImageView) convertView.findViewById(R.id.type_image);

            holder.name = (TextView) convertView.findViewById(R.id.username);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.context = (TextView) convertView.findViewById(R.id.context);
            holder.picone = (ImageView) convertView.findViewById(R.id.imgone);
            holder.gridview = (NoScrollGridView) convertView.findViewById(R.id.imglots);
            holder.coltx = (TextView) convertView.findViewById(R.id.coltx);
            holder.comlay = (LinearLayout) convertView.findViewById(R.id.comlay);
            holder.comimg = (MyTextView) convertView.findViewById(R.id.comimg);
            holder.comtx = (TextView) convertView.findViewById(R.id.comtx);
            holder.goodlay = (LinearLayout) convertView.findViewById(R.id.goodlay);
            holder.goodimg = (MyTextView) convertView.findViewById(R.id.goodimg);
            holder.goodtx = (TextView) convertView.findViewById(R.id.goodtx);
            convertView.setTag(holder);
        }

        final CommunityDetail temp = mList.get(position);

        // One listener per bind carries this position and serves the avatar, like and comment
        // areas.
        OnViewClickListener listener = new OnViewClickListener(position);

        if (temp.getNoteContent() != null && temp.getNoteContent().length() > 0) {
            holder.context.setVisibility(View.VISIBLE);
            holder.context.setText(temp.getNoteContent());
            // LinkSpanUtil is given only the view, so it is called after setText, once the post
            // text is in place.
            LinkSpanUtil.setContent(holder.context);
        } else {
            holder.context.setVisibility(View.GONE);
        }

        // Every branch sets visibility, because a recycled row may still show the badge of the
        // item it held before.
        if(temp.isTopAble()) {
            holder.topImage.setVisibility(View.VISIBLE);
        }else {
            holder.topImage.setVisibility(View.GONE);
        }

        // A null, empty, "普通" or unknown type hides the badge. 活动, 通知 and 公告 each pick their
        // own badge drawable.
        if(temp.getBBSType() != null && !temp.getBBSType().equals("普通") && !temp.getBBSType().equals("")) {
            holder.typeImage.setVisibility(View.VISIBLE);

            if(temp.getBBSType().equals("活动")) {
                holder.typeImage.setImageResource(R.drawable.huodong);
            }else if(temp.getBBSType().equals("通知")){
                holder.typeImage.setImageResource(R.drawable.tongzhi);
            }else if(temp.getBBSType().equals("公告")) {
                holder.typeImage.setImageResource(R.drawable.gonggao);
            }else {
                holder.typeImage.setVisibility(View.GONE);
            }

        }else {
            holder.typeImage.setVisibility(View.GONE);
        }


        holder.name.setText(temp.getShowName());

        if (temp.getPictureList() != null && temp.getPictureList().size() > 0) {
            // Exactly one picture is shown full size in picone; two or more go to the grid, where
            // each cell opens the pager at its own index.
            if (temp.getPictureList().size() == 1) {
                ImageLoader.getInstance().displayImage(temp.getPictureList().get(0), holder.picone,
                        new MyImageLoadingListener(holder.picone));
                holder.picone.setVisibility(View.VISIBLE);
                holder.gridview.setVisibility(View.GONE);
                holder.picone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the pager with no URL array, this one URL and index 1; the URL is
                        // read from mList by position at tap time, not at bind time.
                        ImagePagerActivity.startImagePage(mContext, null, mList.get(position).getPictureList().get(0), 1, null);
                    }
                });
            } else {
                holder.picone.setVisibility(View.GONE);
                holder.gridview.setVisibility(View.VISIBLE);
                holder.adapter.setList(mList.get(position).getPictureList());
                holder.gridview.setAdapter(holder.adapter);//设置适配器
                // A transparent selector hides the grid's press highlight; taps are handled by
                // each cell's own listener in TopicPictureAdapter.
                holder.gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
            }
        } else {
            holder.picone.setVisibility(View.GONE);
            holder.gridview.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(temp.getPicture(), holder.userimg,
                new MyHeadLoadingListener(holder.userimg));
        // The member guid is stored under the person_id key so that OnViewClickListener can read
        // it back when the avatar is tapped.
        holder.userimg.setTag(R.id.person_id, temp.getMemberGuid());
        holder.userimg.setOnClickListener(listener);
        // A liked item gets the filled glyph in orange, and any other item gets the outline glyph
        // in grey; doGoodFun flips the state and redraws after a tap.
        if (temp.IsGood()) {
            holder.goodimg.setText(R.string.topgood_fill);
            holder.goodimg.setTextColor(Color.parseColor("#ff9900"));
        } else {
            holder.goodimg.setText(R.string.topgood);
            holder.goodimg.setTextColor(Color.parseColor("#999999"));
        }
        holder.goodtx.setText("" + temp.getGoodCount());
        // The note guid sits in goodlay's untagged tag, where the like click reads it; it is set
        // on goodlay, not the row, so it does not clash with the holder.
        holder.goodlay.setTag(temp.getNoteGuid());
        holder.goodlay.setOnClickListener(listener);
        holder.time.setText(StringUtil.TimeToTime(temp.getCreateTime(), null, "yyyy-MM-dd HH:mm"));
        holder.comlay.setTag(R.id.community_id, temp.getNoteGuid());
        // A count above zero shows the number; zero or less shows the word 评论 instead.
        if (temp.getReturnCount() > 0)
            holder.comtx.setText("" + temp.getReturnCount());
        else
            holder.comtx.setText("评论");
        holder.comlay.setOnClickListener(listener);

        // The item is stored under a key, which leaves the untagged slot for the holder; the click
        // listener reads it back, so a recycled row opens the item it was bound to last.
        convertView.setTag(R.id.community_id,temp);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                geToInfo((CommunityDetail)v.getTag(R.id.community_id));
            }
        });

        return convertView;
    }

    /**
     * Sends the like toggle for noteGuid. On success it flips the local state: "0"
     * or none becomes "1" and the count rises by one, e.g. 5 becomes 6. "1" becomes "0" and the
     * count drops by one. The list is redrawn whether or not the request succeeded.
     */
    private void doGoodFun(String noteGuid, final int position) {
        // The item is kept, not its position, since the list may change before the answer.
        final CommunityDetail item = mList.get(position);
        TaskUtils.UpdateGoodCount(noteGuid, new BaseRequestCallBack(){

            @Override
            public <T> void onCompleted(List<T> list) {
                BaseResult result = (BaseResult) list.get(0);
                if (result.IsSuccess()){
                    if (item.getIsGood() == null || item.getIsGood().equals("0")) {
                        item.setIsGood("1");
                        item.setGoodCount(item.getGoodCount() + 1);
                    } else {
                        item.setIsGood("0");
                        item.setGoodCount(item.getGoodCount() - 1);
                    }
                }else {
                    App.getInstance().showToast("操作失败");
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The position is fixed when the listener is built at bind time and is used to fetch the item
     * for the comment and avatar actions.
     */
    public class OnViewClickListener implements View.OnClickListener {
        private int position;

        public OnViewClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.goodlay:
                    doGoodFun((String)v.getTag(), position);
                    break;
                case R.id.comlay:
                    geToInfo(mList.get(position));
                    break;
                case R.id.userimg:
                    // The member guid comes from the avatar's person_id tag; the real name and
                    // picture are read from mList at the stored position.
                    MyPersonActivity.startPersonActivity(mContext, (String) v.getTag(R.id.person_id),
                            mList.get(position).getRealName(), mList.get(position).getPicture());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The whole item is passed as an extra under TOPICINFO; putExtra has no overload for plain
     * objects, so CommunityDetail must be Serializable or Parcelable.
     */
    public void geToInfo(CommunityDetail d) {
        Intent intent = new Intent(mContext, TopicInfoActivity.class);
        intent.putExtra(TopicInfoActivity.TOPICINFO, d);
        mContext.startActivity(intent);
    }

    /**
     * Holds the cached child views of one row, plus the grid adapter that the row reuses across
     * binds.
     */
    class ViewHolder {
        ImageView userimg;
        ImageView topImage;
        ImageView typeImage;
        TextView name;
        TextView time;
        TextView  context;
        ImageView picone;
        NoScrollGridView gridview;
        TextView coltx;
        LinearLayout comlay;
        MyTextView comimg;//评论图标
        TextView comtx;
        LinearLayout goodlay;
        TopicPictureAdapter adapter;
        MyTextView goodimg;
        TextView goodtx;
    }
}
