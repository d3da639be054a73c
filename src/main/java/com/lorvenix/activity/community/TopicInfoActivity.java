/*
 * A detail screen for one community post, which arrives as a serialized CommunityDetail; when none
 * arrives, the screen shows a toast and closes. It builds the bottom bar and the pull-to-refresh
 * comment list first, then inflates the post as the list's header view, so InitBotlayout must run
 * before InitHeadView. Comments load in pages through TaskUtils, and both pull directions share
 * pageIndex: a pull-down resets it to 1, and each non-empty page is appended and advances it. The
 * like control toggles the like through a request, adjusts the local count and broadcasts the
 * change. Returning from TopicCommentAddActivity with a success flag raises the comment count and
 * reloads page 1.
 */
package com.lorvenix.activity.community;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.activity.home.MyPersonActivity;
import com.lorvenix.activity.other.ImagePagerActivity;
import com.lorvenix.adapter.TopicCommentAdapter;
import com.lorvenix.adapter.TopicPictureAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BBSReturn;
import com.lorvenix.data.BBSReturnHlr;
import com.lorvenix.data.BaseResult;
import com.lorvenix.data.CommunityDetail;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.ImageListener.MyHeadLoadingListener;
import com.lorvenix.utils.ImageListener.MyImageLoadingListener;
import com.lorvenix.utils.LinkSpanUtil;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.CircleImageView;
import com.lorvenix.view.NoScrollGridView;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

public class TopicInfoActivity extends MyBaseActivity implements View.OnClickListener {
    private PullToRefreshListView comlistview;// 评论滑动控件LISTVIEW
    private TextView comtx, goodtx;
    private RelativeLayout comlay, goodlay;
    /**
     * This list is shared with comAdapter, and setReturn changes it in place and then notifies the
     * adapter, so replacing the reference would leave the adapter showing the old list.
     */
    private List<BBSReturn> returnList;
    private TopicCommentAdapter comAdapter;
    /**
     * The next comment page to request, starting at 1. It is reset to 1 by a pull-down and after a
     * comment is added, and it advances only when a page returns at least one item.
     */
    private int pageIndex = 1;
    public static final String TOPICINFO = "topicinfo";
    private CommunityDetail topicInfo;
    private View topicInfoView;
    private TextView goodimg;
    private TitleBar titleBar;
    private CircleImageView userimg;
    private ImageView picone;
    private NoScrollGridView gview;
    private TextView username, time, content, comment, good;
    private TopicPictureAdapter adapter;
    /**
     * The request code for TopicCommentAddActivity, which onActivityResult matches.
     */
    public static final int ADDCOMMENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topicinfo);
        topicInfo = (CommunityDetail) getIntent().getSerializableExtra(
                TOPICINFO);
        // Every later step reads topicInfo, so the screen closes and returns before building any
        // views.
        if (topicInfo == null) {
            App.getInstance().showToast("动态已删除");
            finish();
            return;
        }
        initBar();
        InitBotlayout();
        InitHeadView();
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setBarTitle("动态详情");
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void InitHeadView() {
        // The header is inflated with no parent because it becomes a list header view and not part
        // of the content layout.
        topicInfoView = getLayoutInflater().inflate(R.layout.topichead, null);
        userimg = (CircleImageView) topicInfoView.findViewById(R.id.userimg);
        picone = (ImageView) topicInfoView.findViewById(R.id.imgone);
        gview = (NoScrollGridView) topicInfoView.findViewById(R.id.imglots);
        username = (TextView) topicInfoView.findViewById(R.id.username);
        time = (TextView) topicInfoView.findViewById(R.id.time);
        content = (TextView) topicInfoView.findViewById(R.id.context);
        comment = (TextView) topicInfoView.findViewById(R.id.commenttx);
        good = (TextView) topicInfoView.findViewById(R.id.good);
        adapter = new TopicPictureAdapter(this);
        // getPicture supplies the author avatar, both here and for the profile screen; the post's
        // own images come from getPictureList.
        ImageLoader.getInstance().displayImage(topicInfo.getPicture(), userimg,
                new MyHeadLoadingListener(userimg));
        userimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                MyPersonActivity.startPersonActivity(TopicInfoActivity.this,
                        topicInfo.getMemberGuid(), topicInfo.getRealName(),
                        topicInfo.getPicture());
            }
        });
        username.setText(topicInfo.getShowName());
        time.setText(StringUtil.TimeToTime(topicInfo.getCreateTime(), null,
                "yyyy-MM-dd HH:mm"));
        // Null or empty text sets the view to GONE, so it takes no layout space.
        if (topicInfo.getNoteContent() != null
                && topicInfo.getNoteContent().length() > 0) {
            content.setVisibility(View.VISIBLE);
            // 在此处理超链接
            content.setText(topicInfo.getNoteContent());
            // This runs after setText because it receives the TextView and not the text.
            LinkSpanUtil.setContent(content);
        } else {
            content.setVisibility(View.GONE);
        }
        // Both header texts are overwritten by the setCount call at the end of this method.
        comment.setText("评论" + topicInfo.getReturnCount());
        good.setText("赞" + topicInfo.getGoodCount());
        if (topicInfo.getPictureList() != null
                && topicInfo.getPictureList().size() > 0) {
            // Exactly one image goes into the single ImageView and opens the pager when tapped;
            // two or more images fill the grid instead.
            if (topicInfo.getPictureList().size() == 1) {
                ImageLoader.getInstance().displayImage(
                        topicInfo.getPictureList().get(0), picone,
                        new MyImageLoadingListener(picone));
                picone.setVisibility(View.VISIBLE);
                gview.setVisibility(View.GONE);
                picone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        ImagePagerActivity.startImagePage(TopicInfoActivity.this, null, topicInfo.getPictureList()
                                .get(0), 1, null);
                    }
                });
            } else {
                picone.setVisibility(View.GONE);
                gview.setVisibility(View.VISIBLE);
                adapter.setList(topicInfo.getPictureList());
                gview.setAdapter(adapter);
                // The listener set here ignores item taps.
                gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                    }
                });
                // A transparent selector removes the grid's default press highlight.
                gview.setSelector(new ColorDrawable(Color.TRANSPARENT));
            }
        } else {
            picone.setVisibility(View.GONE);
            gview.setVisibility(View.GONE);
        }
        // The post is placed above the comments so it scrolls with them; comlistview already
        // exists because InitBotlayout ran first.
        comlistview.getRefreshableView().addHeaderView(topicInfoView);
        // setCount is also called again after each like toggle and after a comment is added.
        setCount();
    }

    private void InitBotlayout() {
        comtx = (TextView) findViewById(R.id.comtx);
        goodimg = (TextView) findViewById(R.id.goodimg);
        goodtx = (TextView) findViewById(R.id.goodtx);
        comlay = (RelativeLayout) findViewById(R.id.comlay);
        goodlay = (RelativeLayout) findViewById(R.id.goodlay);
        comlay.setOnClickListener(this);
        goodlay.setOnClickListener(this);
        comlistview = (PullToRefreshListView) findViewById(R.id.comlistview);
        // BOTH enables pull-down and pull-up, which both call getReturn; they differ only in that
        // pull-down resets pageIndex first.
        comlistview.setMode(PullToRefreshBase.Mode.BOTH);
        comlistview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        pageIndex = 1;
                        getReturn();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // A pull-up asks for pageIndex as it stands, and because an empty page
                        // leaves it unchanged, pulling again at the end of the list repeats the
                        // same request.
                        getReturn();

                    }
                });
        initCommentList();
    }

    /**
     * 获取动态评论列表
     */
    public void initCommentList() {
        comAdapter = new TopicCommentAdapter(this);
        returnList = new ArrayList<BBSReturn>();
        comlistview.setAdapter(comAdapter);
        comAdapter.setList(returnList);
        getReturn();
    }

    /**
     * 获取评论列表网络请求
     */
    public void getReturn() {
        // pageIndex is sent as a string, for example "2" for the second page. Both callbacks end
        // the refresh animation, so the list is not left spinning after a failure.
        TaskUtils.GetBBSNoteInfo("" + pageIndex, topicInfo.getNoteGuid(),
                new BaseRequestCallBack() {
                    @Override
                    public void onError(int httpStatusCode, String result,
                                        HttpResponse httpResponse) {
                        super.onError(httpStatusCode, result, httpResponse);
                        comlistview.onRefreshComplete();
                    }

                    @Override
                    public <T> void onCompleted(List<T> result) {
                        comlistview.onRefreshComplete();
                        // Only a successful reply with a non-null list reaches setReturn; any
                        // other reply leaves both the rows and pageIndex as they were.
                        if (result != null) {
                            BBSReturnHlr bbsr = (BBSReturnHlr) result.get(0);
                            if (bbsr != null) {
                                if (bbsr.IsSuccess()) {
                                    if (bbsr.getReturnlist() != null) {
                                        setReturn(bbsr.getReturnlist());
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * setCount draws the counts from topicInfo into the bottom bar and the header. With 0 likes
     * and 3 comments, goodtx shows 0, good shows the like label, comtx shows 3, and the header
     * comment text shows the comment label followed by 3.
     */
    public void setCount() {
        goodtx.setText("" + topicInfo.getGoodCount());
        // IsGood chooses the icon: a filled orange glyph when the post is liked, and a grey
        // outline otherwise.
        if (topicInfo.IsGood()) {
            goodimg.setTextColor(Color.parseColor("#ff9900"));
            goodimg.setText(R.string.topgood_fill);
        } else {
            goodimg.setTextColor(Color.parseColor("#999999"));
            goodimg.setText(R.string.topgood);
        }
        comment.setText("评论" + topicInfo.getReturnCount());
        if (topicInfo.getReturnCount() > 0) {
            comtx.setText("" + topicInfo.getReturnCount());
        } else {
            comtx.setText("评论");
        }
        if (topicInfo.getGoodCount() > 0) {
            good.setText("" + topicInfo.getGoodCount());
        } else {
            good.setText("赞");
        }
    }

    /**
     * 网络请求反馈设置评论列表及页面控制
     */
    public void setReturn(List<BBSReturn> list) {
        // A null or empty page changes nothing, so pageIndex stops advancing at the end of the
        // list. On page 1 the old rows are cleared first, so a refresh replaces them instead of
        // duplicating them. For example, after pages 1 and 2 have loaded, pageIndex is 3; a
        // pull-down sets it to 1, and the reply clears the list, adds page 1 and sets pageIndex to
        // 2.
        if (list != null && list.size() > 0) {
            if (pageIndex == 1) {
                returnList.clear();
            }
            returnList.addAll(list);
            comAdapter.notifyDataSetChanged();
            pageIndex++;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comlay:
                // No POSITION extra is passed, so the result carries the default 0, which
                // onActivityResult here never reads.
                Intent intent = new Intent(this, TopicCommentAddActivity.class);
                intent.putExtra(TopicCommentAddActivity.TOPICGID,
                        topicInfo.getNoteGuid());
                startActivityForResult(intent, ADDCOMMENT);
                break;
            case R.id.goodlay:
                doGoodFun();
                break;
            default:
                break;
        }
    }

    private void doGoodFun() {
        // The same request serves both like and unlike, and the local IsGood value decides which
        // way the count moves.
        TaskUtils.UpdateGoodCount(topicInfo.getNoteGuid(),
                new BaseRequestCallBack() {
                    @Override
                    public <T> void onCompleted(List<T> result) {
                        BaseResult r = (BaseResult) result.get(0);
                        if (r.IsSuccess()) {
                            int change;
                            // "0" or none means not liked, and any other value counts as liked.
                            // The count changes locally by one, e.g. 4 becomes 5 on like or 3 on
                            // unlike, with no refetch.
                            if (topicInfo.getIsGood() == null || topicInfo.getIsGood().equals("0")) {
                                topicInfo.setIsGood("1");
                                topicInfo.setGoodCount(topicInfo.getGoodCount() + 1);
                                change = 1;
                            } else {
                                topicInfo.setIsGood("0");
                                topicInfo.setGoodCount(topicInfo.getGoodCount() - 1);
                                // An unlike is broadcast as change 0 and a like as change 1, so
                                // receivers see 0 and not -1 for a removal.
                                change = 0;
                            }
                            setCount();
                            Intent addintent = new Intent("com.lorvenix.home.Action.COMMENT_ADD");
                            addintent.putExtra("guid", topicInfo.getNoteGuid());
                            addintent.putExtra("type", "good");
                            addintent.putExtra("change", change);
                            LocalBroadcastManager.getInstance(TopicInfoActivity.this).sendBroadcast(addintent);
                        } else {
                            App.getInstance().showToast("操作失败");
                        }
                        // setCount runs again on both paths; after a failure it simply redraws the
                        // unchanged counts.
                        setCount();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADDCOMMENT:
                // Only a completed send sets RESULT_OK with addcomment, so the back button does
                // not change the counts.
                if (resultCode == RESULT_OK && data != null) {
                    boolean success = data.getBooleanExtra("addcomment", false);
                    if (success) {
                        if (topicInfo != null) {
                            // The local count is raised without refetching the post, for example
                            // from 3 to 4. Reloading page 1 then clears and replaces the rows so
                            // the new comment appears.
                            topicInfo.setReturnCount(topicInfo.getReturnCount() + 1);
                            setCount();
                            pageIndex = 1;
                            getReturn();
                        }
                    }
                }
                break;
        }
    }

}
