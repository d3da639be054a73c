/*
 * Shows one weekly examination record passed in as the "comlistpre" extra: its teacher item scores
 * split over two columns, the teacher and parent rating labels, teacher notes, and a reply list
 * fetched from the server, plus a box for posting a new reply. Tapping the teacher score area or
 * the parent area opens CommentKinderChartActivity in the matching mode for the same examination
 * guid. A local broadcast receiver, registered in onCreate and unregistered in onDestroy, updates
 * the parent label when the chart screen submits new scores. Pulling down and pulling up both
 * reload the whole reply list.
 */
package com.lorvenix.activity.school;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lorvenix.adapter.ComPreDetailAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.data.ComListPre;
import com.lorvenix.data.ComListPreItem;
import com.lorvenix.data.CommentReply;
import com.lorvenix.data.CommentReplyHlr;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.CommentPoint;
import com.lorvenix.view.ListLinearLayout;
import com.lorvenix.view.TitleBar;

import java.util.List;

import org.apache.http.HttpResponse;

public class CommentKindergartenActivity extends MyBaseActivity implements View.OnClickListener {
    //类型：老师，家长
    public static final String TYPE="type";
    /**
     * These type values are passed to CommentKinderChartActivity, which only compares against
     * TYPE_TEACHER.
     */
    public static final String TYPE_TEACHER="teacher";
    public static final String TYPE_PARENT="parent";
    public static final String GUID="guid";
    private TitleBar titleBar;
    /**
     * The record taken from the intent; every section on screen reads from it, and its examine
     * guid keys every request.
     */
    private ComListPre currentTemp;
    private LayoutInflater inflater;
    private TextView teacherPoint;
    private TextView parentPoint;
    private TextView teacherNotes;
    private LinearLayout teacherlayoutLeft;
    private LinearLayout teacherLayoutRight;
    private ListLinearLayout CommentLayout;
    private LinearLayout parentLayout; 			//家长评分
    private RelativeLayout teacherPointLayout;	//老师评分
    private ComPreDetailAdapter comAdp;
    private Button sent;
    private EditText content;
    /**
     * A placeholder inflated once and reused whenever there are no replies.
     */
    private View NotThingView;
    private TextView NotTip;
    private PullToRefreshScrollView myScrllView;

    private int colorList[] = {
            Color.argb(0xFF, 0xFF, 0x66, 0x00),//橙色
            Color.argb(0xFF, 0x05, 0xB8, 0xE0),//蓝色
            Color.argb(0xFF, 0x66, 0x99, 0x00)//绿色
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_kinder);

        //注册广播
        IntentFilter intentFilter = new IntentFilter("com.lorvenix.connect.changeComment");
        // Registered here and removed only in onDestroy, so a score change sent by the chart
        // screen arrives while this screen waits underneath it.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

        Intent intent=getIntent();
        // The extras must contain a ComListPre under "comlistpre"; initBar and InitView read it
        // straight away.
        currentTemp=(ComListPre)intent.getExtras().get("comlistpre");
        initBar();
        InitView();
        AddPoint();
        // Mode 0 shows the loading dialog; the refresh gestures pass 1 because the pull view shows
        // its own indicator.
        GetComment(0);
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle(currentTemp.getWeek());
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {

            @Override
            public void onClick() {
                finish();
            }
        });
    }


    private void InitView() {
        NotThingView = getLayoutInflater().inflate(R.layout.notthing_tip, null);
        NotTip = (TextView) NotThingView.findViewById(R.id.notthing_tip);
        inflater = getLayoutInflater();
        teacherNotes = (TextView) findViewById(R.id.teacher_notes);
        teacherlayoutLeft = (LinearLayout) findViewById(R.id.teacherlayout_left);
        teacherLayoutRight = (LinearLayout) findViewById(R.id.teacherlayout_right);
        CommentLayout = (ListLinearLayout) findViewById(R.id.commentlayout);
        comAdp = new ComPreDetailAdapter(this);
        parentLayout = (LinearLayout) findViewById(R.id.parentin);
        teacherPointLayout = (RelativeLayout)findViewById(R.id.teacher_point_layout);
        parentLayout.setOnClickListener(this);
        teacherPointLayout.setOnClickListener(this);
        sent = (Button) findViewById(R.id.sent);
        sent.setOnClickListener(this);
        content = (EditText) findViewById(R.id.content);
        myScrllView = (PullToRefreshScrollView) findViewById(R.id.myScrllView);
        // BOTH enables pulling from the top and from the bottom, and both reload the same list.
        myScrllView.setMode(PullToRefreshBase.Mode.BOTH);
        myScrllView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                GetComment(1);

            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                GetComment(1);

            }
        });
        teacherPoint = (TextView) findViewById(R.id.teacher_point);
        parentPoint = (TextView) findViewById(R.id.parent_point);
        teacherPoint.setOnClickListener(this);
        teacherPoint.setText(currentTemp.getTeacherPoint());
        // getPointColor maps a rating label to the color used for its text.
        teacherPoint.setTextColor(currentTemp.getPointColor(currentTemp.getTeacherPoint()));
        parentPoint.setText(currentTemp.getParentPoint());
        parentPoint.setTextColor(currentTemp.getPointColor(currentTemp.getParentPoint()));
        teacherNotes.setText(currentTemp.getTeacherNotes());


    }

    /**
     * 设置家长评价
     * @param point
     */
    private void setParentPoint(String point){
        parentPoint.setText(point);
        parentPoint.setTextColor(currentTemp.getPointColor(point));
    }

    private void AddPoint() {
        addTeacherPoint();
    }

    private void addTeacherPoint() {
        // The left column gets the larger half: with 5 items left is 3 and right is 2, and the
        // right column starts at index left.
        int left = (currentTemp.getFSMemberExamineItemList().size()+1)/2;
        int right = currentTemp.getFSMemberExamineItemList().size() - left;
        // Both columns are cleared first so that calling this again does not duplicate rows.
        teacherlayoutLeft.removeAllViews();
        teacherLayoutRight.removeAllViews();

        for(int i = 0; i<left; i++){
            View itemView = inflater.inflate(R.layout.com_list_preschool_item_item, null);
            TextView itemname = (TextView) itemView.findViewById(R.id.typename);
            CommentPoint itemscore = (CommentPoint) itemView.findViewById(R.id.point);
            itemname.setText(currentTemp.getFSMemberExamineItemList().get(i).getExamineName());
            itemscore.setCanSelect(true);
            itemscore.setSelectColor(colorList[i % 3]);
            // Integer division of the teacher score by 3, so a score of 14 shows as 4.
            itemscore.setPoint(currentTemp.getFSMemberExamineItemList().get(i).getTeacherScore()/3);
            teacherlayoutLeft.addView(itemView);
        }

        for(int i = 0; i<right; i++){
            View itemView = inflater.inflate(R.layout.com_list_preschool_item_item, null);
            TextView itemname = (TextView) itemView.findViewById(R.id.typename);
            CommentPoint itemscore = (CommentPoint) itemView.findViewById(R.id.point);
            itemname.setText(currentTemp.getFSMemberExamineItemList().get(left+i).getExamineName());
            itemscore.setCanSelect(true);
            // The color index uses the overall item index, so the color cycle continues across the
            // two columns.
            itemscore.setSelectColor(colorList[(left+i) % 3]);
            itemscore.setPoint(currentTemp.getFSMemberExamineItemList().get(left+i).getTeacherScore()/3);
            teacherLayoutRight.addView(itemView);
        }
    }

    //查询评语
    private void GetComment(final int mode) {
        if (mode==0)DialogUtils.dialogShow(this, "");
        TaskUtils.GetFeedPreBackItem(currentTemp.getMemberExamineGuid(), new BaseRequestCallBack() {

            @Override
            public <T> void onCompleted(List<T> result) {
                // Dismissed even in mode 1, where no dialog was shown; onRefreshComplete ends the
                // pull indicator after a response.
                DialogUtils.dialogDismiss();
                myScrllView.onRefreshComplete();
                if (result != null) {
                    CommentReplyHlr cpl = (CommentReplyHlr) result.get(0);
                    if (cpl != null && cpl.getCode().equals("0")) {
                        AddComment(cpl.getData());
                    }
                }
            }

            @Override
            public void onError(int httpStatusCode, String result,
                                HttpResponse httpResponse) {
                super.onError(httpStatusCode, result, httpResponse);
                // The error path also ends the pull indicator so the view does not stay stuck
                // refreshing.
                myScrllView.onRefreshComplete();
            }

        });
    }

    private void AddComment(List<CommentReply> replies) {
        // The list is rebuilt from scratch with a new adapter on every load.
        CommentLayout.removeAllViews();
        if (replies != null && replies.size() > 0) {
            comAdp = new ComPreDetailAdapter(this);
            comAdp.setList(replies);
            CommentLayout.setAdapter(comAdp);
        } else {
            // A null or empty reply list shows the placeholder instead.
            CommentLayout.addView(NotThingView);
            NotTip.setText("暂无评论");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightbt:
                Intent intent=new Intent(this, CommentKinderInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.sent:
                SentContent();
                break;
            // Both teacher controls open the chart in read-only teacher mode; the parent area
            // opens it in editable parent mode.
            case R.id.teacher_point:
            case R.id.teacher_point_layout:
                CommentKinderChartActivity.StartActivity(CommentKindergartenActivity.this, TYPE_TEACHER, currentTemp.getMemberExamineGuid());
                break;
            case R.id.parentin:
                CommentKinderChartActivity.StartActivity(CommentKindergartenActivity.this, TYPE_PARENT, currentTemp.getMemberExamineGuid());
                break;
            default:
                break;
        }
    }

    //提交评论
    private void SentContent() {
        // The text is trimmed, so input made only of whitespace counts as empty and triggers the
        // prompt.
        String contenttx=content.getEditableText().toString().trim();
        if(contenttx.length()>0){
            DialogUtils.dialogShow(this, "");
            TaskUtils.AddCommentReply(currentTemp.getMemberExamineGuid(), contenttx, 1, 1, 1, new BaseRequestCallBack() {

                @Override
                public <T> void onCompleted(List<T> result) {
                    DialogUtils.dialogDismiss();
                    if(result!=null){
                        BaseResult br = (BaseResult) result.get(0);
                        // On success the input is cleared and the reply list reloaded with the
                        // loading dialog.
                        if (br.getCode().equals("0")) {
                            App.getInstance().showToast("评论成功！");
                            content.setText("");
                            GetComment(0);
                        }else{
                            App.getInstance().showToast(br.getTips());
                        }
                    }
                }
            });
        }else {
            App.getInstance().showToast("请输入评论内容");
        }
    }

    //广播监听器
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The action is checked even though the filter only admits this one action.
                if ("com.lorvenix.connect.changeComment".equals(intent.getAction())){
                    // The "point" extra is the rating label computed by the chart screen;
                    // setParentPoint also recolors it.
                    setParentPoint(intent.getStringExtra("point"));
                }
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消广播监听
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
