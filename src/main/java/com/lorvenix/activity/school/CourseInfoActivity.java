/*
 * Shows one course. onCreate reads the D_LessonList entry passed in by the list screen and at once
 * fills the name, rating, pictures and notes from it. It then starts two requests: getLesson
 * replaces that content with the fuller D_Lesson detail, and getComment shows the first comment or
 * a no-comment tip. The call dialog, the sign-up request and the link to the full comment list all
 * go through one shared click listener. Everything depends on mLessonList being non-null, so
 * onCreate finishes early without it.
 */
package com.lorvenix.activity.school;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.activity.home.MyPersonActivity;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.data.CommentReply;
import com.lorvenix.data.CommentReplyHlr;
import com.lorvenix.data.D_Lesson;
import com.lorvenix.data.D_LessonHlr;
import com.lorvenix.data.D_LessonList;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.CircleImageView;
import com.lorvenix.view.MyPhotoPageView;
import com.lorvenix.view.MyRatingbar;
import com.lorvenix.view.MyTipsDialog;
import com.lorvenix.view.TitleBar;

import java.util.List;

import org.apache.http.HttpResponse;

public class CourseInfoActivity extends MyBaseActivity {

    private TextView name, ccost, cteacher, good, ctime, cadd, ccontent, time;
    /**
     * Set once in onCreate from the intent and read by every request and click path. The GUID and
     * name sent for sign-up come from here, not from lessonDetail.
     */
    private D_LessonList mLessonList;
    private MyPhotoPageView pageView;
    /**
     * Stays null until getLesson gets a reply whose code is "0". InitContent and InitImageView
     * read it and are called only after that assignment.
     */
    private D_Lesson lessonDetail;
    private RelativeLayout comlayout;
    private TextView comname, comcontent;
    private CircleImageView comimg;
    private MyRatingbar bar;
    private LinearLayout comdetaillayout;
    private TextView comtips;
    private TextView asktx;
    private MyTipsDialog tipsDialog;
    private TitleBar titleBar;
    //课程编号
    public static final String LESSONGUID = "LESSONGUID";
    private Button jaiorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chardetail);
        mLessonList = (D_LessonList) getIntent()
                .getSerializableExtra(LESSONGUID);
        if (mLessonList == null) {
            App.getInstance().showToast("获取课程失败");
            finish();
            return;
        }
        // initView must run before initListInfo, because initListInfo writes into the TextViews
        // and pageView that initView looks up. Both requests start last, so their callbacks find
        // the views ready.
        initBar();
        initView();
        initListInfo();
        getLesson();
        getComment();
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle("课程信息");
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * @Description:获取数据
     */
    private void getLesson() {
        // On success this overwrites what initListInfo showed with detail data. lessonDetail is set only
        // here.
        TaskUtils.GetLessonDetail(mLessonList.getLessonGuid(), new BaseRequestCallBack() {
            @Override
            public <T> void onCompleted(List<T> result) {
                DialogUtils.dialogDismiss();
                // Only the first element of the result is read, and a code of "0" counts as
                // success. Any other outcome leaves the list-entry content from initListInfo on
                // screen.
                if (result != null) {
                    D_LessonHlr lb = (D_LessonHlr) result.get(0);
                    if (lb != null && lb.getCode().equals("0")) {
                        lessonDetail = lb.getData();
                        InitContent();
                        InitImageView();
                    }
                }
            }
        });
    }

    /**
     * @Description:获取评论
     */
    private void getComment() {
        // Only the first reply in the returned data is shown. An error, a null result, a non-"0"
        // code or an empty list all fall through to AddComment(null), which shows the tip instead.
        TaskUtils.GetCommentReply(1, 0, mLessonList.getLessonGuid(), new BaseRequestCallBack() {
            @Override
            public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
                super.onError(httpStatusCode, result, httpResponse);
                AddComment(null);
            }

            @Override
            public <T> void onCompleted(List<T> result) {
                if (result != null) {
                    CommentReplyHlr comlisthlr = (CommentReplyHlr) result.get(0);
                    if (comlisthlr != null && comlisthlr.getCode().equals("0") && comlisthlr.getData() != null && comlisthlr.getData().size() > 0) {
                        AddComment(comlisthlr.getData().get(0));
                    } else {
                        AddComment(null);
                    }
                } else {
                    AddComment(null);
                }
            }
        });
    }

    /**
     * @param item:评论样式
     */
    private void AddComment(CommentReply item) {
        // The views are looked up again on every call rather than cached in initView. Exactly one
        // of the detail layout and the tip is made visible.
        comdetaillayout = (LinearLayout) findViewById(R.id.comdetaillayout);
        comtips = (TextView) findViewById(R.id.comtips);
        if (item != null) {
            comdetaillayout.setVisibility(View.VISIBLE);
            comtips.setVisibility(View.GONE);

            comname = (TextView) comdetaillayout.findViewById(R.id.comname);
            time = (TextView) comdetaillayout.findViewById(R.id.comtime);
            comcontent = (TextView) comdetaillayout.findViewById(R.id.comtext);
            comimg = (CircleImageView) comdetaillayout.findViewById(R.id.comimg);
            bar = (MyRatingbar) comdetaillayout.findViewById(R.id.myratingbar);
            bar.setVisibility(View.VISIBLE);

            // The listener keeps this item, so tapping the avatar opens the person page of the
            // member who wrote this comment.
            comimg.setOnClickListener(new CommontImageListener(item));
            comname.setText(item.getShowName());
            time.setText(StringUtil.TimeToTime(item.getCreateTime(), null, "yyyy年MM月dd日 HH:mm"));
            comcontent.setText(item.getReplyContent());
            ImageLoader.getInstance().displayImage(item.getPicture(), comimg);
            // The score is the mean of the three star values; for example 5, 4 and 3 give 12 / 3 =
            // 4.
            bar.setScore((item.getComStartOne() + item.getComStartTwo() + item.getComStartThree()) / 3);
        } else {
            comtips.setVisibility(View.VISIBLE);
            comdetaillayout.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // Four views share the one listener, which dispatches on view id. initPhoneDialog is built
        // here so the dialog exists before askimg or asktx can be tapped.
        asktx = (TextView) findViewById(R.id.asktx);

        findViewById(R.id.askimg).setOnClickListener(listener);
        asktx.setOnClickListener(listener);

        name = (TextView) findViewById(R.id.cname);
        ccost = (TextView) findViewById(R.id.ccost);
        cteacher = (TextView) findViewById(R.id.cteacher);
        good = (TextView) findViewById(R.id.good);
        ctime = (TextView) findViewById(R.id.ctime);
        cadd = (TextView) findViewById(R.id.cadd);
        ccontent = (TextView) findViewById(R.id.ccontent);
        comlayout = (RelativeLayout) findViewById(R.id.comlayout);
        comlayout.setOnClickListener(listener);
        jaiorder = (Button) findViewById(R.id.jaiorder);
        jaiorder.setOnClickListener(listener);
        initPhoneDialog();

        pageView = (MyPhotoPageView) findViewById(R.id.pageView);
    }

    private void initPhoneDialog() {
        tipsDialog = new MyTipsDialog(this);
        tipsDialog.setTitle("联系中心：");
        // The phone number is read once here for the dialog text; dialogSure reads it again from
        // the login info before dialing.
        tipsDialog.setContent(App.getInstance().getLoginInfo().getSchoolPhone());
        tipsDialog.setDialogListener(new MyTipsDialog.DialogListener() {
            @Override
            public void dialogSure(String content) {
                // Dialing happens only when a non-empty number exists and CALL_PHONE is already
                // granted; otherwise confirming the dialog has no effect.
                if (null != App.getInstance().getLoginInfo().getSchoolPhone()
                        && App.getInstance().getLoginInfo().getSchoolPhone().length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + App.getInstance().getLoginInfo().getSchoolPhone()));
                    if (CourseInfoActivity.this.checkCallingOrSelfPermission( Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void dialogCancle(String content) {

            }
        });
    }

    private void InitImageView() {
        // Both list arguments are the detail data's picture list, which replaces the set shown
        // earlier from the list entry.
        pageView.setList(false,lessonDetail.getPictureList(), lessonDetail.getPictureList());
    }

    private void initListInfo() {
        name.setText(mLessonList.getLessonName());
        // The rate is shown as its value followed by the label; for example 95 becomes "95好评率".
        good.setText(mLessonList.getGoodCommentRate() + "好评率");
        pageView.setList(false,mLessonList.getPictureList(), mLessonList.getPictureList());
        ccontent.setText(mLessonList.getLessonNotes());
    }

    /**
     * Several views show data other than their ids suggest: cteacher holds the fit-age info, ctime
     * the teaching purpose and cadd the teaching characteristics. ccost shows class hours with a
     * unit, so 12 becomes "12课时".
     */
    private void InitContent() {
        name.setText(lessonDetail.getLessonName());
        ccost.setText(lessonDetail.getClassHours() + "课时");
        cteacher.setText(lessonDetail.getFitAgeInfo());
        ctime.setText(lessonDetail.getTeachingPurpose());
        cadd.setText(lessonDetail.getTeachingCharact());
        // The detail notes are rendered as HTML, whereas initListInfo set the list entry's notes
        // as plain text.
        ccontent.setText(Html.fromHtml(lessonDetail.getLessonNotes()));
    }

    /**
     * One instance is made per displayed comment, carrying that reply's member GUID, real name and
     * picture to the person page.
     */
    public class CommontImageListener implements View.OnClickListener {
        private CommentReply reply;

        public CommontImageListener(CommentReply temp) {
            reply = temp;
        }

        @Override
        public void onClick(View v) {
            //个人
            MyPersonActivity.startPersonActivity(CourseInfoActivity.this, reply.getMemberGuid(), reply.getRealName(), reply.getPicture());
        }
    }


    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // askimg and asktx both open the phone dialog anchored to asktx. comlayout opens the
            // full comment list for this lesson's GUID.
            int key = v.getId();
            switch (key) {
                case R.id.askimg:
                case R.id.asktx:
                    tipsDialog.show(asktx);
                    break;
                case R.id.jaiorder:
                    ReplyCourse();
                    break;
                case R.id.comlayout:
                    Intent intent = new Intent(CourseInfoActivity.this, CourseCommentListActivity.class);
                    intent.putExtra(CourseCommentListActivity.SOURCEGUID, mLessonList.getLessonGuid());
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * @Description:在线报名
     */
    public void ReplyCourse() {
        // Sign-up sends the GUID and name of the list entry, so it does not wait for getLesson.
        // The loading dialog is dismissed in the callback.
        DialogUtils.dialogShow(this,"");
        TaskUtils.AddSignUp(App.getInstance().getLoginInfo().getMobile(), App.getInstance().getLoginInfo().getUserName(),
                mLessonList.getLessonGuid(), mLessonList.getLessonName(), new BaseRequestCallBack() {
                    @Override
                    public <T> void onCompleted(List<T> result) {
                        DialogUtils.dialogDismiss();
                        if (result != null) {
                            // Only the first result element is checked. On a failed result the
                            // server's tips text is shown, and a missing result or element gets a
                            // generic failure toast.
                            BaseResult br = (BaseResult) result.get(0);
                            if (br != null) {
                                if (br.IsSuccess()) {
                                    App.getInstance().showToast("报名成功，请等待老师联系");
                                } else {
                                    App.getInstance().showToast(br.getTips());
                                }
                            } else {
                                App.getInstance().showToast("报名失败");
                            }
                        } else {
                            App.getInstance().showToast("报名失败");
                        }
                    }
                });
    }
}
