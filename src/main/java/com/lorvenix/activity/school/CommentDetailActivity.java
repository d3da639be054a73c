/*
 * Shows one course feedback entry: course name, date, teacher, HTML text, photos, per-item scores
 * with their average, and a paged list of replies. Loading runs in a fixed order: the course info
 * request must return code "0" before setData fills the header and score views, and only setData
 * starts the first reply request. Further reply pages load when the user pulls up from the bottom
 * of the scroll view, and each successful page advances comPageIndex. The title bar's add button
 * opens CommentAddActivity for the same id, and a RESULT_OK return resets paging and reloads the
 * replies.
 */
package com.lorvenix.activity.school;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lorvenix.adapter.CommentReplyAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.data.CommentReply;
import com.lorvenix.data.CommentReplyHlr;
import com.lorvenix.data.CourseScoreLog;
import com.lorvenix.data.MemberCourseInfoBack;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.ListLinearLayout;
import com.lorvenix.view.MyPhotoPageView;
import com.lorvenix.view.MyRatingbar;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

/**
 * 课程评论
 */

public class CommentDetailActivity extends MyBaseActivity
{

    /**
     * Request code matched in onActivityResult to recognise a return from CommentAddActivity.
     */
    private static final int ADDREQUESTCODE = 1;
    private TitleBar titleBar;
    private TextView name, time, content, teacher, totalpoint;
    private String commentGuid;
    /**
     * Set only by a successful GetFeedBackInfo response; setData and setPoint read it, so neither
     * may run before that.
     */
    private MemberCourseInfoBack currentData;
    private MyRatingbar totalpointimg;
    //存放左右分数的bar
    private LinearLayout leftscore, rightscore;
    private PullToRefreshScrollView scrollView;
    private ListLinearLayout comlist;
    private CommentReplyAdapter commentReplyAdp;
    private MyPhotoPageView viewPager;
    private List<CommentReply> comList;
    //分数的布局
    private LinearLayout pointLayout;
    private RelativeLayout pointTopLayout;
    private View pointBottomView;

    private LayoutInflater inflater;
    /**
     * Running sum of item scores in setPoint, then their integer average; it starts at 0, and
     * setPoint adds to it without resetting it first, so each call builds on the value left by the
     * one before.
     */
    private int point = 0;
    /**
     * 1-based page of replies to request next; it advances after each successful reply response
     * and returns to 1 after a new reply is added.
     */
    private int comPageIndex = 1;
    /**
     * Intent extra key for the comment id, also read by CommentAddActivity.
     */
    public final static String COMMENTID = "COMMENTID";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comdetail);
        commentGuid = getIntent().getStringExtra(COMMENTID);
        initBar();
        initView();
        // setData chains into the reply fetch, so replies load only after the course info
        // succeeds.
        GetFeedBackInfo();
    }

    /**
     * 网络请求,获取课程信息
     */
    private void GetFeedBackInfo()
    {
        DialogUtils.dialogShow(this, "");
        TaskUtils.GetFeedBackInfo(
                commentGuid,
                new BaseRequestCallBack()
                {

                    @Override
                    public <T> void onCompleted(List<T> result)
                    {
                        DialogUtils.dialogDismiss();
                        if (result != null)
                        {
                            MemberCourseInfoBack mcb = (MemberCourseInfoBack) result.get(0);
                            // Any other code, or a null result, only closes the dialog and leaves
                            // the views empty, and no reply request is made.
                            if (mcb != null && mcb.getCode().equals("0"))
                            {
                                currentData = mcb;
                                setData();
                            }
                        }
                    }
                });
    }

    private void setData()
    {
        name.setText(currentData.getData().getCourseName());
        // The course date is parsed with the date-and-time pattern and reformatted as date only,
        // then the class section name is appended after a space.
        time.setText(StringUtil.TimeToTime(currentData.getData().getCourseDate(), "yyyy年MM月dd日 HH:mm", "yyyy年MM月dd日") + " " + currentData.getData().getClassSectionName());
        content.setText(Html.fromHtml(currentData.getData().getFeedBackInfo()));
        teacher.setText(currentData.getData().getTeacherNames());
        // Shows 0分 until setPoint, which runs next, replaces it with the average when there are
        // scores; with none it stays at 0分.
        totalpoint.setText(point + "分");
        setPoint(currentData.getScoreLogList());
        viewPager.setList(false, currentData.getData().getPictureList(), currentData.getData().getPictureList());
        getCommentReplyList();
    }

    /**
     * 设置评论
     */
    public void setComment(List<CommentReply> list)
    {
        if (list != null && list.size() > 0)
        {
            // Page 1 replaces the list and later pages append to it; an empty or null page changes
            // nothing, not even on page 1.
            if (comPageIndex == 1)
            {
                comList.clear();
            }
            comList.addAll(list);
            commentReplyAdp.setList(comList);
            // The adapter is handed to comlist again after each change rather than being notified.
            comlist.setAdapter(commentReplyAdp);
        }
    }

    /**
     * 设置评分
     */
    public void setPoint(List<CourseScoreLog> list)
    {
        if (list != null && list.size() > 0)
        {
            pointLayout.setVisibility(View.VISIBLE);
            pointTopLayout.setVisibility(View.VISIBLE);
            pointBottomView.setVisibility(View.VISIBLE);

            View barview;
            //奇数的时候左边的个数比右边多1

            int nlsize = list.size();
            // The left column takes the extra item when the count is odd: for 5 scores, left = 2 +
            // 1 = 3 (indexes 0 to 2) and right = 2 (indexes 3 and 4).
            int left = nlsize / 2 + nlsize % 2;
            int right = nlsize - left;
            for (int i = 0; i < left; i++)
            {
                barview = inflater.inflate(R.layout.myratingbar, null);
                TextView namel = (TextView) barview.findViewById(R.id.name);
                TextView pointl = (TextView) barview.findViewById(R.id.score);
                // Rows read from currentData's list, which is the same list setData passed in.
                namel.setText(currentData.getScoreLogList().get(i).getItemName() + "    ");
                pointl.setText(currentData.getScoreLogList().get(i).get_Score() + "分");
                leftscore.addView(barview);
                this.point += currentData.getScoreLogList().get(i).get_Score();
            }
            for (int i = 0; i < right; i++)
            {
                barview = inflater.inflate(R.layout.myratingbar, null);
                TextView namel = (TextView) barview.findViewById(R.id.name);
                TextView pointl = (TextView) barview.findViewById(R.id.score);
                // Right-column rows continue from index left, so the two loops together cover
                // every item exactly once.
                namel.setText(currentData.getScoreLogList().get(left + i).getItemName() + "    ");
                pointl.setText(currentData.getScoreLogList().get(left + i).get_Score() + "分");
                rightscore.addView(barview);
                this.point += currentData.getScoreLogList().get(left + i).get_Score();
            }
            if (nlsize != 0)
            {
                // Integer division truncates the average: scores 5, 4 and 4 sum to 13 and give 13
                // / 3 = 4.
                this.point = this.point / nlsize;
            }
            totalpoint.setText(this.point + "分");
            totalpointimg.setScore(this.point);
        }
        else
        {
            // With no score items the whole score block is hidden, and the total text keeps the
            // value setData wrote.
            pointLayout.setVisibility(View.GONE);
            pointTopLayout.setVisibility(View.GONE);
            pointBottomView.setVisibility(View.GONE);
        }

    }


    /**
     * 网络请求，获取评论列表
     */
    public void getCommentReplyList()
    {
        // The second argument is always 0 here; the page comes from comPageIndex, which does not
        // change until a successful response arrives.
        TaskUtils.GetCommentReply(comPageIndex, 0, commentGuid, new BaseRequestCallBack()
        {
            @Override
            public void onError(int httpStatusCode, String result, HttpResponse httpResponse)
            {
                super.onError(httpStatusCode, result, httpResponse);
                // Ending the refresh on error as well keeps the pull-up indicator from staying
                // open after a failed load.
                scrollView.onRefreshComplete();
            }

            @Override
            public <T> void onCompleted(List<T> result)
            {
                scrollView.onRefreshComplete();
                if (result != null)
                {
                    CommentReplyHlr rb = (CommentReplyHlr) result.get(0);
                    if (rb != null && rb.IsSuccess())
                    {
                        setComment(rb.getData());
                        // The page advances on any successful response, including one with no
                        // rows.
                        comPageIndex++;
                    }
                }

            }
        });
    }


    /**
     * 初始化标题栏
     */
    private void initBar()
    {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle(R.string.fun_home_school);
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener()
        {
            @Override
            public void onClick()
            {
                finish();
            }
        });
        titleBar.setRightRightBt(R.string.hadd);
        titleBar.setOnRightRightClickListener(new TitleBar.OnRightRightClickListener()
        {
            @Override
            public void onClick()
            {
                Intent intent = new Intent(CommentDetailActivity.this, CommentAddActivity.class);
                intent.putExtra(CommentDetailActivity.COMMENTID, commentGuid);
                // The reply is posted by CommentAddActivity, and its result comes back to
                // onActivityResult under ADDREQUESTCODE.
                startActivityForResult(intent, ADDREQUESTCODE);
            }
        });
    }

    public void initView()
    {
        inflater = getLayoutInflater();
        comlist = (ListLinearLayout) findViewById(R.id.comlist);
        commentReplyAdp = new CommentReplyAdapter(this);
        comList = new ArrayList<CommentReply>();
        commentReplyAdp.setList(comList);
        comlist.setAdapter(commentReplyAdp);

        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
        // Only pulling up at the bottom triggers a load, which fetches the next reply page; there
        // is no pull-down reload.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>()
        {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
            {
                getCommentReplyList();
            }
        });

        name = (TextView) findViewById(R.id.name);
        time = (TextView) findViewById(R.id.time);
        content = (TextView) findViewById(R.id.content);
        teacher = (TextView) findViewById(R.id.teacher);
        totalpoint = (TextView) findViewById(R.id.totalpoint);
        totalpointimg = (MyRatingbar) findViewById(R.id.totalpointimg);
        leftscore = (LinearLayout) findViewById(R.id.pointleft);
        rightscore = (LinearLayout) findViewById(R.id.pointright);
        pointTopLayout = (RelativeLayout) findViewById(R.id.point_top_layout);
        pointLayout = (LinearLayout) findViewById(R.id.point_layout);
        pointBottomView = findViewById(R.id.point_bottom_view);
        viewPager = (MyPhotoPageView) findViewById(R.id.viewpager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Resetting to page 1 makes setComment replace the list so the new reply appears.
        if (requestCode == ADDREQUESTCODE && resultCode == RESULT_OK)
        {
            comPageIndex = 1;
            getCommentReplyList();
        }
    }
}
