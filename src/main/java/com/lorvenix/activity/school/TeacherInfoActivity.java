/*
 * Shows a teacher's profile with three tabs: personal details with the latest comment, courses,
 * and a photo grid. onCreate takes a TeacherInfo from the Intent and fills the views from it at
 * once. It then asks the server for a fresh profile by its manager guid; a successful reply
 * replaces info, fills the views again and only then requests a comment. Courses are requested
 * when the course tab is opened. While the page scrolls, a listener fades the title bar in and
 * moves the name and the tab bar between the content and the title area, using heights measured
 * once the window has focus.
 */
package com.lorvenix.activity.school;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lorvenix.activity.home.MyPersonActivity;
import com.lorvenix.adapter.MyStringGridAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.CommentReply;
import com.lorvenix.data.CommentReplyHlr;
import com.lorvenix.data.D_LessonList;
import com.lorvenix.data.D_LessonListHlr;
import com.lorvenix.data.TeacherInfo;
import com.lorvenix.data.TeacherInfoHlr;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.ImageListener.MyHeadLoadingListener;
import com.lorvenix.utils.PicturesUtils;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.CircleImageView;
import com.lorvenix.view.MyGridView;
import com.lorvenix.view.MyRatingbar;
import com.lorvenix.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

/**
 * Serves as the click listener for the tab buttons, the two title buttons, the experience row and
 * the comment row; onClick dispatches on view id.
 */
public class TeacherInfoActivity extends MyBaseActivity implements View.OnClickListener
{
    /**
     * Starts as the object from the Intent and is replaced by the server copy in getTeacherInfo;
     * every request reads its manager guid from here, so it must be non-null before any fetch.
     */
    private TeacherInfo         info;
    private CircleImageView     teacherimg;                                                //老师头像
    private TextView            teachername;                                               //老师名字
    private TextView            teacherintre;                                              //老师简介
    private Button              mypage, courpage, photopage;                               //我、课程、相册按钮
    private TextView            hightedu,                                                  //学历
            authenticate, get, teactype, career;
    private MyStringGridAdapter photoAdp;                                                  //相册适配器
    private List<String>        pictureList;                                               //相册图片地址list
    private MyGridView          photogv;                                                   //相册Grid
    private LayoutInflater      inflater;                                                  //加载器
    private RelativeLayout      lifelayout, titlelayout, cominbt, ttopalllayout;           //个人经历，个人简介，留言Layout
    private LinearLayout        mylayout, courlayout, photolayout;                         //“我”的Layout，课程Layout，相册Layout
    private MyScrollView        myscrollview;                                              //滑动布局
    private ImageView           imageBg;                                                   //背景图片
    private View                curview;                                                   //课程View
    /**
     * 1 is personal details, 2 is courses and 3 is photos, matching the numbers onClick passes to
     * changeState; starting at 1 means tapping the first tab at launch does nothing.
     */
    private int                 currentpage = 1;                                           //当前选中的状态
    private LinearLayout        btparentlay, btlayout, addtitlay, topnamelay, namelayout;  //改变布局
    private TextView            topleft, topright;                                         //左右浮动按钮
    private MyScrollView.OnScrollListener listener;                                        //滚动监听
    /**
     * Stays 0 until onWindowFocusChanged measures it, so any scroll handled before then compares
     * against 0.
     */
    private int                 topheight;                                                 //老师照片Layout的高度
    /**
     * Also 0 until measured; it is the scroll distance at which the name moves into the title
     * area.
     */
    private int                 nameheight;                                                //老师呢名字的高度
    private View                myview;                                                    //MyView
    private TextView            name, time, content;                                       //评论
    private CircleImageView     comimg;
    private MyRatingbar         bar;
    private TextView            comtips;
    /**
     * Set once a course response completes, so later visits to the course tab keep the rows
     * already in courlayout instead of fetching again.
     */
    private boolean             hasGetCourse = false;
    //传递数据
    public static final String  TEACHERGUID  = "teacherguid";

    /**
     * 创建Activity时调用
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacherinfo);
        // The extra key is named TEACHERGUID but carries the whole serialized TeacherInfo, not a
        // guid string.
        info = (TeacherInfo) getIntent().getSerializableExtra(TEACHERGUID);
        if (info == null)
        {
            App.getInstance().showToast("获取老师信息失败");
            finish();
            // Returning here stops the view setup, which reads info, from running after finish.
            return;
        }
        inflater = getLayoutInflater();
        // InitW must run before InitView: InitView writes into views that InitW and InitMy look
        // up, including those inside the inflated tihome view.
        InitW();
        InitView();
        // The views were already filled from the Intent copy, so the screen shows data while this
        // request is in flight.
        getTeacherInfo(info.getManagerGuid());
    }
    /**
     * 获取老师信息
     * @param guid
     */
    private void getTeacherInfo(String guid)
    {
        TaskUtils.GetManagerInfo(guid, new BaseRequestCallBack(){
            @Override
            public <T> void onCompleted(List<T> result)
            {
                if(result!=null)
                {
                    // Only the first element of the result is read, cast to TeacherInfoHlr; a null
                    // result or a code other than "0" leaves the Intent data on screen and skips
                    // the comment request.
                    TeacherInfoHlr tinfo=(TeacherInfoHlr) result.get(0);
                    if(tinfo!=null&&tinfo.getCode().equals("0"))
                    {
                        info=tinfo.getData();
                        // InitView runs a second time here, so each step in it must tolerate
                        // repeating: texts are overwritten and the photo list is cleared before it
                        // is refilled.
                        InitView();
                        // The comment is requested only after a successful profile refresh, using
                        // the refreshed guid.
                        getComment();
                    }
                }
            }
        });
    }

    /**
     * 获取老师课程
     */
    public void getLessonList()
    { 
        // Uses the same request as getCourse, but only a null result appends the empty tips; a
        // failing code or empty data adds nothing to courlayout.
        TaskUtils.GetManagerLessonInfo(info.getManagerGuid(), new BaseRequestCallBack(){
            @Override
            public <T> void onCompleted(List<T> result)
            {
                if(result!=null)
                {
                    D_LessonListHlr dlh=(D_LessonListHlr) result.get(0);
                    if(dlh!=null&&dlh.getCode().equals("0"))
                    {
                        if(dlh.getData()!=null&&dlh.getData().size()>0)
                        { 
                            AddCour(dlh.getData());
                        }
                    }
                }
                else
                    AddCour(null);
            }
        });
    }
    private void getComment()
    { 
        // Only the first reply in the returned data is shown; every failure path, including
        // onError, ends in AddComment(null), which reveals the empty tips.
        TaskUtils.GetCommentReply(1, 0, info.getManagerGuid(), new BaseRequestCallBack(){
            
            @Override
            public void onError(int httpStatusCode, String result, HttpResponse httpResponse)
            {
                super.onError(httpStatusCode, result, httpResponse);
                AddComment(null);
            } 
            @Override
            public <T> void onCompleted(List<T> result)
            {
                if(result!=null)
                {
                    CommentReplyHlr comlisthlr = (CommentReplyHlr) result.get(0);
                    if (comlisthlr != null && comlisthlr.getCode().equals("0"))
                    { 
                        if (comlisthlr.getData() != null && comlisthlr.getData().size() > 0)
                        {
                            AddComment(comlisthlr.getData().get(0));
                        } else
                            AddComment(null);
                    }
                    else AddComment(null);
                }else AddComment(null);
            }
        });
       
    }

    /**
     * 布局显示后调用
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
        {
            // Example: if ttopalllayout ends at 600 px and titlelayout at 120 px, topheight is
            // 480, the scroll distance over which the title bar becomes opaque.
            topheight = ttopalllayout.getBottom() - titlelayout.getBottom(); //老师头像的布局高度
            // Example: namelayout bottom 300, titlelayout bottom 120 and topnamelay bottom 100
            // give nameheight 320.
            nameheight = namelayout.getBottom() + titlelayout.getBottom() - topnamelay.getBottom();//名字的高度
        }
    }

    /**
     * 布局初始化
     */
    private void InitW()
    {
        listener = new MyScrollView.OnScrollListener()
        {
            /**
             * 滚动监听事件
             * @param scrollY 滚动的距离
             */
            @Override
            public void onScroll(int scrollY)
            {
                if (scrollY < topheight)
                {
                    // Alpha grows linearly with scroll: with topheight 480, scrollY 240 gives p
                    // 0.5 and f 127, a half-transparent orange bar.
                    float p = (float) scrollY / (float) topheight;
                    int f = (int) (255 * p);
                    titlelayout.setBackgroundColor(Color.argb(f, 255, 153, 0));
                    Log.e("f = ", scrollY + "");
                }
                // Pins the bar fully transparent at or above the top, where a negative scrollY
                // would give a negative alpha in the branch above.
                if (scrollY <= 0)
                    titlelayout.setBackgroundColor(Color.argb(0, 255, 153, 0));
                // Past topheight the bar is fully opaque; at exactly topheight none of these
                // branches sets the colour, so the previous alpha stays.
                if (scrollY > topheight)
                    titlelayout.setBackgroundColor(Color.argb(255, 255, 153, 0));
                if (scrollY >= nameheight)
                {
                    // The parent check makes the move happen once per crossing; a view that still
                    // has a parent cannot be added elsewhere without an IllegalStateException, so
                    // it is removed from its old layout first.
                    if (!(teachername.getParent() == topnamelay))
                    {
                        namelayout.removeView(teachername);
                        topnamelay.addView(teachername);
                    }
                } else
                {
                    if (!(teachername.getParent() == namelayout))
                    {
                        topnamelay.removeView(teachername);
                        namelayout.addView(teachername);
                    }
                }
                if (scrollY >= topheight)
                {
                    // From topheight on, the tab bar sits in addtitlay so it stays visible under
                    // the title; scrolling back above that returns it to btparentlay.
                    if (!(btlayout.getParent() == addtitlay))
                    {
                        btparentlay.removeView(btlayout);
                        addtitlay.addView(btlayout);
                    }
                } else
                {
                    if (!(btlayout.getParent() == btparentlay))
                    {
                        addtitlay.removeView(btlayout);
                        btparentlay.addView(btlayout);
                    }
                }
            }
        };
        // The listener was built before these views are looked up, but it reads them only when
        // onScroll runs, which happens after these assignments.
        topleft = (TextView) findViewById(R.id.topleft);
        topright = (TextView) findViewById(R.id.topright);
        topnamelay = (LinearLayout) findViewById(R.id.topnamelay);
        namelayout = (LinearLayout) findViewById(R.id.namelayout);

        myscrollview = (MyScrollView) findViewById(R.id.myscrollview);
        // changeState also calls this same listener directly with 0 to reset the bar and the moved
        // views after a tab switch.
        myscrollview.setOnScrollListener(listener);

        teacherimg = (CircleImageView) findViewById(R.id.teacherimg);
        teachername = (TextView) findViewById(R.id.teachername);
        teacherintre = (TextView) findViewById(R.id.teacherintre);

        titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);
        ttopalllayout = (RelativeLayout) findViewById(R.id.ttopalllayout);
        btparentlay = (LinearLayout) findViewById(R.id.btparentlay);
        addtitlay = (LinearLayout) findViewById(R.id.addtitlay);
        btlayout = (LinearLayout) findViewById(R.id.btlayout);

        mypage = (Button) findViewById(R.id.mypage);
        courpage = (Button) findViewById(R.id.courpage);
        photopage = (Button) findViewById(R.id.photopage);
        courlayout = (LinearLayout) findViewById(R.id.courlayout);

        imageBg = (ImageView) findViewById(R.id.image_bg);

        mypage.setOnClickListener(this);
        courpage.setOnClickListener(this);
        photopage.setOnClickListener(this);
        topleft.setOnClickListener(this);
        topright.setOnClickListener(this);
        InitMy();
        InitPhoto();
    }

    /**
     * 初始化Mylayout
     */
    private void InitMy()
    {
        mylayout = (LinearLayout) findViewById(R.id.mylayout);
        // Inflated with no parent and then added to mylayout; the fields below and AddComment look
        // up their views through myview.
        myview = inflater.inflate(R.layout.tihome, null);
        cominbt = (RelativeLayout) myview.findViewById(R.id.cominbt);
        lifelayout = (RelativeLayout) myview.findViewById(R.id.lifelayout);
        cominbt.setOnClickListener(this);
        lifelayout.setOnClickListener(this);

        hightedu = (TextView) myview.findViewById(R.id.hightedu);
        authenticate = (TextView) myview.findViewById(R.id.authenticate);
        get = (TextView) myview.findViewById(R.id.get);
        teactype = (TextView) myview.findViewById(R.id.teactype);
        career = (TextView) myview.findViewById(R.id.career);
        comtips=(TextView) myview.findViewById(R.id.comtips);
        mylayout.addView(myview);
    }

    private void AddComment(CommentReply item)
    {
        if (item != null)
        {
            // Shows the comment block and hides the empty tips; the null branch only shows the
            // tips.
            LinearLayout comdetaillayout = (LinearLayout) myview.findViewById(R.id.comdetaillayout);
            comdetaillayout.setVisibility(View.VISIBLE);
            comtips.setVisibility(View.GONE);
            name = (TextView) comdetaillayout.findViewById(R.id.comname);
            time = (TextView) comdetaillayout.findViewById(R.id.comtime);
            content = (TextView) comdetaillayout.findViewById(R.id.comtext);
            comimg = (CircleImageView) comdetaillayout.findViewById(R.id.comimg);
            bar = (MyRatingbar) comdetaillayout.findViewById(R.id.myratingbar);
            bar.setVisibility(View.VISIBLE);
            comimg.setOnClickListener(new CommontImageListener(item));
            // The name line is the real name followed directly by the user relation, with no
            // separator.
            name.setText(item.getRealName() + item.getUserRelation());
            time.setText(StringUtil.TimeToTime(item.getCreateTime(), null, "yyyy年MM月dd日 HH:mm"));
            content.setText(item.getReplyContent());
            ImageLoader.getInstance().displayImage(item.getPicture(), comimg, new MyHeadLoadingListener(comimg));
            // The rating shown is the mean of the three star values.
            bar.setScore((item.getComStartOne()+item.getComStartTwo()+item.getComStartThree())/3);

        } else {
                comtips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 给控件添加内容。。
     */
    private void InitView()
    {
        // The header photo and the background both come from getFirstPicture; the background gets
        // a blurred copy below.
        ImageLoader.getInstance().displayImage(info.getFirstPicture(), teacherimg, new MyHeadLoadingListener(teacherimg));
        teacherimg.setOnClickListener(this);
        teachername.setText(info.getRealName());
        teacherintre.setText(StringUtil.getText(info.getMaxim(), "什么都没有留下"));

        hightedu.setText(StringUtil.getText(info.getEducation(), "暂无信息"));
        get.setText(StringUtil.getText(info.getReward(), "暂无信息"));

        authenticate.setText(StringUtil.getText(info.getAptitude(), "暂无信息"));
        teactype.setText(StringUtil.getText(info.getTeachingCharact(), "暂无信息"));
        // Notes longer than 36 characters are stripped of HTML; if the plain text is still longer
        // than 36 it is cut to the first 35 characters plus "...", so 50 plain characters show as
        // 35 and an ellipsis, and shorter plain text shows whole. Raw notes of 36 characters or
        // fewer go to getText with the placeholder, without stripping.
        if (info.getManagerNotes() != null && info.getManagerNotes().length() > 36)
        {
            if(Html.fromHtml(info.getManagerNotes()).toString() != null && Html.fromHtml(info.getManagerNotes()).toString().length() > 36)
            {
                career.setText(Html.fromHtml(info.getManagerNotes()).toString().substring(0, 35) + "...");
            } else
            {
                career.setText(Html.fromHtml(info.getManagerNotes()).toString());
            }
        } else
        {
            career.setText(StringUtil.getText(info.getManagerNotes(), "暂无简介"));
        }
        // Runs on both InitView calls; AddPhoto replaces the grid's pictures rather than adding to
        // them.
        AddPhoto(info.getPictureList());
        ImageLoader.getInstance().displayImage(info.getFirstPicture(), imageBg, new ImageLoadingListener()
        {
            @Override
            public void onLoadingStarted(String imageUri, View view)
            {

            }
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason)
            {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.self_info_bg);
                // When the picture cannot load, the bundled self_info_bg drawable is blurred
                // instead, so a failed load still gets a blurred background.
                imageBg.setImageBitmap(PicturesUtils.doBlur(bmp, 10, false));
                    
            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
            {
                // A loaded image is blurred with the same arguments as the fallback; a null bitmap
                // falls back to the drawable.
                if (loadedImage != null)
                    imageBg.setImageBitmap(PicturesUtils.doBlur(loadedImage, 10, false));
                else
                {
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.self_info_bg);
                    imageBg.setImageBitmap(PicturesUtils.doBlur(bmp, 10, false));
                }

            }
            @Override
            public void onLoadingCancelled(String imageUri, View view)
            {

            }
        });
    }

    public void getCourse()
    {
        // The dialog is dismissed in onCompleted and onError. hasGetCourse is set only in
        // onCompleted, so after a completed response the course tab never fetches again, and a
        // fetch after a failed one first removes the empty tips that one left.
        courlayout.removeAllViews();
        DialogUtils.dialogShow(this, "");
        // In the shown code this runs only from changeState(2) while hasGetCourse is false.
        TaskUtils.GetManagerLessonInfo(info.getManagerGuid(), new BaseRequestCallBack(){
            
            @Override
            public void onError(int httpStatusCode, String result, HttpResponse httpResponse)
            {
                super.onError(httpStatusCode, result, httpResponse);
                // A network error shows the empty tips in courlayout.
                AddCour(null);
              
            }
            @Override
            public <T> void onCompleted(List<T> result)
            {
                DialogUtils.dialogDismiss();

                hasGetCourse=true;
                if(result!=null)
                {
                    D_LessonListHlr lr=(D_LessonListHlr) result.get(0);
                    // Success here is judged by IsSuccess, not by comparing getCode to "0" as the
                    // other requests do; any failure appends the empty tips.
                    if(lr!=null&&lr.IsSuccess())
                    {
                        AddCour(lr.getData());
                    }else AddCour(null);
                }
                else AddCour(null);
            }
        });
    }

    /**
     * Appends one inflated row per lesson and never clears courlayout. Repeated calls stack rows,
     * which is why getCourse is guarded by hasGetCourse and clears courlayout first. A null or
     * empty list appends the shared empty-tips view.
     */
    private void AddCour(List<D_LessonList> list)
    {
        if (list != null && list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                // curview is reassigned for every row, so after the loop it refers to the last row
                // added.
                curview = inflater.inflate(R.layout.ticourview, null);
                TextView name = (TextView) curview.findViewById(R.id.courname);
                TextView cost = (TextView) curview.findViewById(R.id.cost);
                TextView notes = (TextView) curview.findViewById(R.id.content);
                name.setText(list.get(i).getLessonName());
                cost.setText(list.get(i).getFreeCount());
                if (list.get(i).getLessonNotes() != null && list.get(i).getLessonNotes().length() > 0)
                {
                    // Notes over 50 characters are cut to exactly the first 50 with no ellipsis:
                    // an 80-character note shows characters 0 to 49.
                    if (list.get(i).getLessonNotes().length() > 50)
                    {
                        notes.setText(list.get(i).getLessonNotes().subSequence(0, 50));
                    } else
                        notes.setText(list.get(i).getLessonNotes());
                } else
                    notes.setText("暂无简介");

                courlayout.addView(curview);
            }
        } else
        {
            // A fresh nulltips view is inflated on each call, so each call adds its own copy.
            View view = inflater.inflate(R.layout.nulltips, null);
            courlayout.addView(view);
        }
    }

    private void InitPhoto()
    {
        photolayout = (LinearLayout) findViewById(R.id.photolayout);
        //图片展示
        photogv = (MyGridView) findViewById(R.id.photogv);
        // Spacing is in pixels, 20 between columns and 20 between rows.
        photogv.setHorizontalSpacing(20);
        photogv.setVerticalSpacing(20);
        pictureList = new ArrayList<String>();
        // The grid gets pictureList itself; AddPhoto later refills this same list object and calls
        // notifyDataSetChanged instead of replacing the adapter.
        photoAdp = new MyStringGridAdapter(pictureList, pictureList, this);
        photogv.setAdapter(photoAdp);
    }

    private void AddPhoto(List<String> list)
    {
        if (list != null && list.size() > 0)
        {
            // Clearing first makes the second InitView call replace the Intent's pictures rather
            // than append the server's after them.
            pictureList.clear();
            pictureList.addAll(list);
            photoAdp.notifyDataSetChanged();
        } else
        {
            // An empty or null picture list leaves the grid empty and appends the empty-tips view
            // below it, once: InitView runs again after the profile refresh.
            if (photolayout.getChildCount() == 1)
            {
                View view = inflater.inflate(R.layout.nulltips, null);
                photolayout.addView(view);
            }
        }

    }

    private void changeState(int i)
    {
        // A real tab change scrolls back to the top and runs the scroll listener with 0 at once,
        // so the title bar turns transparent and the name and tab bar return to the content
        // without waiting for a scroll callback.
        if (currentpage != i)
        {
            myscrollview.smoothScrollTo(0, 0);
            listener.onScroll(0);
        }
        switch (i) {
            case 1:
                // Each case is guarded by currentpage, so tapping the current tab leaves
                // visibility, colours and fetching unchanged.
                if (currentpage != 1)
                {
                    mylayout.setVisibility(View.VISIBLE);
                    courlayout.setVisibility(View.GONE);
                    photolayout.setVisibility(View.GONE);

                    // The selected tab uses #ff9900, the same orange as the title bar's 255, 153,
                    // 0.
                    mypage.setTextColor(Color.parseColor("#ff9900"));
                    courpage.setTextColor(getResources().getColor(R.color.scolor));
                    photopage.setTextColor(getResources().getColor(R.color.scolor));
                    currentpage = 1;
                }
                break;
            case 2:
                if (currentpage != 2)
                {
                    mylayout.setVisibility(View.GONE);
                    courlayout.setVisibility(View.VISIBLE);
                    photolayout.setVisibility(View.GONE);

                    mypage.setTextColor(getResources().getColor(R.color.scolor));
                    courpage.setTextColor(Color.parseColor("#ff9900"));
                    photopage.setTextColor(getResources().getColor(R.color.scolor));
                    currentpage = 2;
                    
                    // Courses are fetched only when this tab is shown and no completed response
                    // has arrived yet.
                    if(!hasGetCourse)
                    {
                        getCourse();
                    }
                    
                }
                break;
            case 3:
                if (currentpage != 3)
                {
                    mylayout.setVisibility(View.GONE);
                    courlayout.setVisibility(View.GONE);
                    photolayout.setVisibility(View.VISIBLE);

                    mypage.setTextColor(getResources().getColor(R.color.scolor));
                    courpage.setTextColor(getResources().getColor(R.color.scolor));
                    photopage.setTextColor(Color.parseColor("#ff9900"));
                    currentpage = 3;
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onClick(View v)
    {
        // The tab buttons map to pages 1, 2 and 3; the other ids open screens, finish or show a
        // toast.
        int key = v.getId();
        switch (key) {
            case R.id.mypage:
                changeState(1);
                break;
            case R.id.courpage:
                changeState(2);
                break;
            case R.id.photopage:
                changeState(3);
                break;

            case R.id.topleft:
                finish();
                break;
            case R.id.topright:
                App.getInstance().showToast("此功能暂未开放");
                break;
            case R.id.lifelayout:
                // Passes the raw notes, HTML included; TeacherExperienceActivity strips the markup
                // itself.
                Intent intent=new Intent(this,TeacherExperienceActivity.class);
                intent.putExtra(TeacherExperienceActivity.EXPERIENCE, info.getManagerNotes());
                startActivity(intent);
                break;
            case R.id.cominbt:
                // Opens the full comment list for this teacher, keyed by the same manager guid
                // used to fetch the first comment.
                Intent intent2=new Intent(this,CourseCommentListActivity.class);
                intent2.putExtra(CourseCommentListActivity.SOURCEGUID, info.getManagerGuid());
                startActivity(intent2);
                break;
            default:
                break;
        }

    }
    /**
     * Binds one comment to its avatar's click so the handler knows whose profile to open.
     */
    public class CommontImageListener implements View.OnClickListener
    {

        private CommentReply reply;

        public CommontImageListener(CommentReply reply)
        {
            this.reply = reply;
        }

        @Override
        public void onClick(View v)
        {
            // Opens that commenter's person screen with the member guid, name and picture taken
            // from the reply.
            MyPersonActivity.startPersonActivity(TeacherInfoActivity.this, reply.getMemberGuid(), reply.getRealName(), reply.getPicture());
        }
    }

}
