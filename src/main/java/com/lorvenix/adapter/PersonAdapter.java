/*
 * Supplies the rows of a personal page list that switches between three modes chosen by setState:
 * an info mode with one row holding a nested list of space items, a photo mode with one row
 * holding a picture grid, and a default mode with one row per topic. Callers load data through
 * setTopicList, setComList and setPictureList, set the mode, then refresh the list, and getCount
 * and getView read those fields on each pass. Topic rows are recycled through a ViewHolder. Their
 * clicks either open TopicInfoActivity through geToInfo or send a like update whose callback edits
 * topicList and redraws.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.activity.community.TopicInfoActivity;
import com.lorvenix.activity.home.MyPersonActivity;
import com.lorvenix.activity.other.ImagePagerActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.data.ComListPreItem;
import com.lorvenix.data.CommunityDetail;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.ImageListener.MyHeadLoadingListener;
import com.lorvenix.utils.ImageListener.MyImageLoadingListener;
import com.lorvenix.utils.LinkSpanUtil;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.ListLinearLayout;
import com.lorvenix.view.MyGridView;
import com.lorvenix.view.NoScrollGridView;

import java.util.List;

/**
 * 我
 */
public class PersonAdapter extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected int currentState;//1为空间信息
    protected List<CommunityDetail> topicList;
    protected List<ComListPreItem> comList;
    protected List<String> sList;//图片列表
    protected List<String> lList;//大图列表
    //空间信息
    protected InfoListAdapter infoadapter;
    /**
     * Rebuilt on every info-mode getView call, so they only ever refer to the latest inflated row.
     */
    protected ListLinearLayout infolist;

    public PersonAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 设置状态
     *
     * @param state
     */
    public void setState(int state) {
        // Only stores the mode; getCount and getView use it on the next refresh, so
        // notifyDataSetChanged must follow for the list to switch.
        currentState = state;
    }

    /**
     * 设置内容
     *
     * @param list
     */
    public void setTopicList(List<CommunityDetail> list) {
        // Keeps the caller's list reference, so the like callback's edits to items are made on
        // that same list.
        topicList = list;
    }

    /**
     * 空间信息
     *
     * @param list
     */
    public void setComList(List<ComListPreItem> list) {
        comList = list;
    }

    /**
     * 图片
     *
     * @param slist
     * @param llist
     */
    public void setPictureList(List<String> slist, List<String> llist) {
        // sList fills the grid and lList is handed to MyStringGridAdapter with it; photo mode
        // needs both to be non-empty.
        sList = slist;
        lList = llist;
    }

    @Override
    public int getCount() {
        // Info and photo modes put all content in a single row. In topic mode a null or empty list
        // still counts 1 so the empty-tips row can show: 0 topics gives 1, 3 topics give 3.
        if (currentState == MyPersonActivity.STATE_INFO || currentState == MyPersonActivity.STATE_PHOTO) {
            return 1;
        }
        if (topicList == null || topicList.size() == 0) {
            return 1;
        }
        return topicList.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Items are not exposed by position; getView reads the lists directly.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * 获取视图
     */
    @Override
    public View getView(int position, View arg1, ViewGroup arg2) {
        // Info and photo modes ignore the recycled view and inflate a fresh layout on each call,
        // since they only ever have one row.
        if (currentState == MyPersonActivity.STATE_INFO) {
            if (comList != null && comList.size() > 0) {
                arg1 = mInflater.inflate(R.layout.personinfo, null);
                // A new InfoListAdapter is built on each call and bound to the ListLinearLayout
                // inside the row.
                infoadapter = new InfoListAdapter(mContext);
                infoadapter.setList(comList);
                infolist = (ListLinearLayout) arg1.findViewById(R.id.infolist);
                infolist.setAdapter(infoadapter);
            } else {
                arg1 = mInflater.inflate(R.layout.nulltips, null);
            }
        } else if (currentState == MyPersonActivity.STATE_PHOTO) {
            // Both picture lists must be non-null and non-empty, otherwise the empty-tips layout
            // is shown.
            if (sList != null && lList != null && sList.size() > 0 && lList.size() > 0) {
                arg1 = mInflater.inflate(R.layout.my_person_photo, null);
                MyGridView gridview = (MyGridView) arg1.findViewById(R.id.photogv);
                gridview.setAdapter(new MyStringGridAdapter(sList, lList, mContext));
            } else {
                arg1 = mInflater.inflate(R.layout.nulltips, null);
            }
        } else {
            if (topicList != null && topicList.size() > 0) {
                ViewHolder h = null;
                // A recycled view is reused only if it carries a holder tag; tips or info views
                // have none, so a topicitem layout is inflated instead.
                if (arg1 != null && arg1.getTag() != null) {
                    h = (ViewHolder) arg1.getTag();
                } else {
                    arg1 = mInflater.inflate(R.layout.topicitem, null);
                    h = new ViewHolder();
                    // Each holder owns one TopicPictureAdapter that is refilled for whatever topic
                    // the row later shows.
                    h.adapter = new TopicPictureAdapter(mContext);
                    h.userimg = (ImageView) arg1.findViewById(R.id.userimg);
                    h.name = (TextView) arg1.findViewById(R.id.username);
                    h.time = (TextView) arg1.findViewById(R.id.time);
                    h.context = (TextView) arg1.findViewById(R.id.context);
                    h.picone = (ImageView) arg1.findViewById(R.id.imgone);
                    h.gridview = (NoScrollGridView) arg1.findViewById(R.id.imglots);
                    h.collay = (LinearLayout) arg1.findViewById(R.id.collay);
                    h.colimg = (TextView) arg1.findViewById(R.id.colimg);
                    h.coltx = (TextView) arg1.findViewById(R.id.coltx);
                    h.comlay = (LinearLayout) arg1.findViewById(R.id.comlay);
                    h.comimg = (TextView) arg1.findViewById(R.id.comimg);
                    h.comtx = (TextView) arg1.findViewById(R.id.comtx);
                    h.goodlay = (LinearLayout) arg1.findViewById(R.id.goodlay);
                    h.goodimg = (TextView) arg1.findViewById(R.id.goodimg);
                    h.goodtx = (TextView) arg1.findViewById(R.id.goodtx);
                    arg1.setTag(h);
                }
                final CommunityDetail detail = topicList.get(position);
                // The listener captures this position and the topic at it now, and is set on the
                // like, comment and collection areas of the row.
                OnViewClickListener onClick = new OnViewClickListener(position, arg1);
                // Null or empty content hides the text view, so a recycled row never shows the
                // previous topic's text.
                if (detail.getNoteContent() != null && detail.getNoteContent().length() > 0) {
                    h.context.setVisibility(View.VISIBLE);
                    h.context.setText(detail.getNoteContent());
                    LinkSpanUtil.setContent(h.context);
                } else {
                    h.context.setVisibility(View.GONE);
                }
                h.name.setText(detail.getShowName());

                if (detail.getPictureList() != null && detail.getPictureList().size() > 0) {
                    // One picture goes to the single ImageView and opens the pager on tap; two or
                    // more go to the grid; none hides both.
                    if (detail.getPictureList().size() == 1) {
                        ImageLoader.getInstance().displayImage(detail.getPictureList().get(0), h.picone, new MyImageLoadingListener(h.picone));
                        h.picone.setVisibility(View.VISIBLE);
                        h.gridview.setVisibility(View.GONE);
                        h.picone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ImagePagerActivity.startImagePage(mContext, null, detail.getPictureList().get(0), 1, null);
                            }
                        });
                    } else {
                        h.picone.setVisibility(View.GONE);
                        h.gridview.setVisibility(View.VISIBLE);
                        // The holder's adapter gets the new list and is set on the grid again so
                        // it redraws for this topic.
                        h.adapter.setList(detail.getPictureList());
                        h.gridview.setAdapter(h.adapter);
                        h.gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    }
                } else {
                    h.picone.setVisibility(View.GONE);
                    h.gridview.setVisibility(View.GONE);
                }

                h.time.setText(StringUtil.TimeToTime(detail.getCreateTime(), null, "yyyy-MM-dd HH:mm"));
                ImageLoader.getInstance().displayImage(detail.getPicture(), h.userimg, new MyHeadLoadingListener(h.userimg));
                // The member guid is stored under its own key so it does not replace the holder
                // tag.
                h.userimg.setTag(R.id.person_id, detail.getMemberGuid());
                // Collected and liked states use the highlight colour #ff9900; other states use
                // grey #999999.
                if (detail.isIsCollection()) {
                    h.colimg.setTextColor(Color.parseColor("#ff9900"));
                } else {
                    h.colimg.setTextColor(Color.parseColor("#999999"));
                }
                //设置收藏
                h.collay.setTag(detail.getNoteGuid());
                h.collay.setOnClickListener(onClick);
                //点赞
                if (detail.IsGood()) {
                    h.goodimg.setTextColor(Color.parseColor("#ff9900"));
                    h.goodimg.setText(R.string.topgood_fill);
                } else {
                    h.goodimg.setText(R.string.topgood);
                    h.goodimg.setTextColor(Color.parseColor("#999999"));
                }
                h.goodtx.setText(detail.getGoodCount() + "");
                // This note guid in the tag is what the like click sends to the server.
                h.goodlay.setTag(detail.getNoteGuid());
                h.goodlay.setOnClickListener(onClick);
                //评论
                h.comlay.setTag(R.id.community_id, detail.getNoteGuid());
                // A zero count shows the label text instead of 0.
                if (detail.getReturnCount() > 0) {
                    h.comtx.setText(detail.getReturnCount() + "");
                } else {
                    h.comtx.setText("评论");
                }
                h.comlay.setOnClickListener(onClick);

                // The current topic is stored under a key so the row click opens what the row
                // shows now, even after recycling, while plain getTag still returns the holder.
                arg1.setTag(R.id.community_id, detail);
                arg1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        geToInfo((CommunityDetail) view.getTag(R.id.community_id));
                    }
                });
            } else {
                arg1 = mInflater.inflate(R.layout.nulltips, null);
            }
        }


        return arg1;
    }

    /**
     * Handles taps on a topic row's comment and like areas; a tap on any other view id does
     * nothing.
     */
    public class OnViewClickListener implements View.OnClickListener {
        private int position;
        private CommunityDetail detail;

        /**
         * @param position
         * @param convertView
         */
        public OnViewClickListener(int position, View convertView) {
            this.position = position;
            // The topic is read once here, so the like toggle below picks its direction from the
            // state at bind time.
            detail = topicList.get(position);
        }

        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                case R.id.comlay://评论
                    geToInfo(topicList.get(position));
                    break;
                case R.id.goodlay://点赞
                    // Sends the note guid stored in the tapped view's tag; the server result
                    // decides whether the local state changes.
                    TaskUtils.UpdateGoodCount((String) arg0.getTag(), new BaseRequestCallBack() {
                        @Override
                        public <T> void onCompleted(List<T> result) {
                            // Assumes the callback's list starts with a BaseResult.
                            BaseResult baseResult = (BaseResult) result.get(0);
                            if (baseResult.IsSuccess()) {
                                // Flips the like flag and moves the count by one: a liked topic
                                // with 5 likes becomes unliked with 4, and an unliked one with 5
                                // becomes liked with 6.
                                if (detail.IsGood()) {
                                    topicList.get(position).setIsGood("0");
                                    topicList.get(position).setGoodCount(topicList.get(position).getGoodCount() - 1);
                                } else {
                                    topicList.get(position).setIsGood("1");
                                    topicList.get(position).setGoodCount(topicList.get(position).getGoodCount() + 1);
                                }
                            } else {
                                App.getInstance().showToast("点赞失败");
                            }
                            // Redraws in both outcomes so rows pick up the changed flag and count.
                            notifyDataSetChanged();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Caches a topic row's child views and is stored as the row's unkeyed tag for reuse.
     */
    class ViewHolder {
        TopicPictureAdapter adapter;
        ImageView userimg;
        TextView name;
        TextView time;
        TextView context;
        ImageView picone;
        NoScrollGridView gridview;
        LinearLayout collay;
        TextView colimg;
        TextView coltx;
        LinearLayout comlay;
        TextView comimg;
        TextView comtx;
        LinearLayout goodlay;
        TextView goodimg;
        TextView goodtx;
    }

    /**
     * 去详细页
     */
    public void geToInfo(CommunityDetail detail) {
        Intent intent = new Intent(mContext, TopicInfoActivity.class);
        // The whole topic is put in the intent, which requires CommunityDetail to be Serializable
        // or Parcelable.
        intent.putExtra(TopicInfoActivity.TOPICINFO, detail);
        mContext.startActivity(intent);
    }
}
