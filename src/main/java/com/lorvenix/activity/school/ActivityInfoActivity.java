/*
 * Shows the details of one activity and lets the user sign up for it or call the school. The
 * MyActivity passed in the intent fills the screen at once. getActivityDetail then fetches the
 * server copy and redraws through initContext, which is the one place that writes activityInfo
 * into the views. A successful sign-up through TaskUtils.SelectDo marks the activity as applied
 * locally, redraws, and sends a local ACTION_ORDER_ACTIVITY broadcast carrying the DoGuid so
 * ActivityListActivity can update its row. onCreate must read activityInfo before InitW and
 * initContext, because both dereference it.
 */
package com.lorvenix.activity.school;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.data.MyActivity;
import com.lorvenix.data.MyActivityInfoHlr;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.utils.TextViewImage.URLImageParser;
import com.lorvenix.view.MyPhotoPageView;
import com.lorvenix.view.MyTipsDialog;
import com.lorvenix.view.TitleBar;

import java.util.List;

public class ActivityInfoActivity extends MyBaseActivity{
    /**
     * Despite its name, this key carries a whole serialized MyActivity, not just a guid;
     * ActivityListActivity puts the tapped list entry under it.
     */
    public static final String DOGUID = "doguid";

    private TitleBar titleBar;
    /**
     * This starts as the intent copy and may be replaced by the server copy; every redraw reads it
     * afresh.
     */
    private MyActivity activityInfo;

    private TextView name;
    private TextView timeTx;
    private TextView addresTx;
    private TextView costtx;
    private TextView limitTimeTx;
    private TextView limittx;

    private TextView asktx;
    private TextView jaidetail;
    private Button order;

    private MyTipsDialog phoneDialog;

    /**
     * When this request code comes back with result code 2, the screen redraws;
     * ActivityListActivity's own request code is also 1.
     */
    public static final int ORCode = 1;
    private MyPhotoPageView viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_info);

        activityInfo = (MyActivity) getIntent().getSerializableExtra(DOGUID);
        initBar();
        // InitW has to run before initContext, since initContext writes into the views that InitW
        // looks up.
        InitW();
        initPhoneDialog();
        initContext();

        getActivityDetail();
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle("活动详情");
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }


    private void initPhoneDialog(){
        phoneDialog = new MyTipsDialog(this);
        phoneDialog.setDialogListener(new MyTipsDialog.DialogListener() {
            @Override
            public void dialogSure(String test) {
                // The call starts only if the school phone is non-empty and CALL_PHONE is already
                // granted; otherwise confirming does nothing, and no permission request is made.
                if (App.getInstance().getLoginInfo().getSchoolPhone() != null && App.getInstance().getLoginInfo().getSchoolPhone().length() > 0) {
                    Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + App.getInstance().getLoginInfo().getSchoolPhone()));
                    if (ActivityInfoActivity.this.checkCallingOrSelfPermission( Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(it);
                    }
                }
            }

            @Override
            public void dialogCancle(String test) {}
        });

        // The number is read once, when the dialog is built, so later changes to the login info
        // are not shown.
        phoneDialog.setContent(App.getInstance().getLoginInfo().getSchoolPhone());
        phoneDialog.setTitle("联系中心：");
        phoneDialog.setSure("确定");
    }

    private void InitW(){
        name = (TextView)findViewById(R.id.jainame);
        limitTimeTx = (TextView)findViewById(R.id.limittimetx);
        addresTx = (TextView)findViewById(R.id.addtx);
        timeTx = (TextView)findViewById(R.id.timtx);
        costtx = (TextView)findViewById(R.id.costtx);
        limittx = (TextView) findViewById(R.id.limittx);

        asktx = (TextView)findViewById(R.id.asktx);
        // The ask text, the ask image and the order button share one listener, which dispatches on
        // the view id.
        asktx.setOnClickListener(listener);
        findViewById(R.id.askimg).setOnClickListener(listener);
        jaidetail = (TextView) findViewById(R.id.jaidetail);
        order = (Button)findViewById(R.id.jaiorder);
        order.setOnClickListener(listener);

        viewpager=(MyPhotoPageView)findViewById(R.id.viewpager);
        // The pictures are set only here, so a later redraw with the server copy does not refresh
        // the viewpager.
        viewpager.setList(false,activityInfo.getPictureList(),activityInfo.getPictureList());
    }

    private void initContext(){
        name.setText(activityInfo.getDoTitle());
        // Each end is reformatted into the Chinese date pattern, and any "00:00" substring is
        // removed, so a midnight time shows as a bare date.
        timeTx.setText(StringUtil.TimeToTime(activityInfo.getStartTime(), "yyyy-MM-dd HH:mm", "yyyy年MM月dd日 HH:mm").replace("00:00","")+
                "--"+StringUtil.TimeToTime(activityInfo.getEndTime(),"yyyy-MM-dd HH:mm","yyyy年MM月dd日 HH:mm").replace("00:00",""));
        addresTx.setText(activityInfo.getAddress());
        costtx.setText(activityInfo.getDoPropertiesInfo());
        // The sign-up deadline is the end time with its clock part kept.
        limitTimeTx.setText(StringUtil.TimeToTime(activityInfo.getEndTime(),"yyyy-MM-dd HH:mm","yyyy年MM月dd日 HH:mm"));
        // A member count of 0 means there is no limit; for example, 5 signed up with a count of 20
        // gives "已报名：5人/可报名人数：20人".
        if(activityInfo.getMemberCount()==0){
            limittx.setText("已报名："+activityInfo.getSelcount()+"人/可报名人数："+"无人数限制");
        }else{
            limittx.setText("已报名："+activityInfo.getSelcount()+"人/可报名人数："+activityInfo.getMemberCount()+"人");
        }
        if(activityInfo.getDoContent()!=null) {
            // URLImageParser is given jaidetail so that images inside the HTML can be loaded into
            // that view.
            jaidetail.setText(Html.fromHtml(activityInfo.getDoContent(), new URLImageParser(jaidetail,this), null));
        }else{
            jaidetail.setText(Html.fromHtml("暂无介绍"));
        }

        // If either guid is set, the button is greyed out and its listener is removed. It reads
        // "审核中" unless the member guid is set, in which case it reads "已报名". Nothing here
        // re-enables the button afterwards.
        if(!StringUtil.GuidIsNull(activityInfo.getMemberDoCourseGuid())||!StringUtil.GuidIsNull(activityInfo.getApplyDoGuid())){
            order.setBackgroundColor(getResources().getColor(R.color.hasbg));
            order.setOnClickListener(null);
            order.setText("审核中");
            if(!StringUtil.GuidIsNull(activityInfo.getMemberDoCourseGuid())){
                order.setText("已报名");
            }
        }
    }


    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.jaiorder:
                    joinActivity();
                    break;
                case R.id.asktx:
                case R.id.askimg:
                    // The dialog is shown anchored to the ask text view.
                    phoneDialog.show(asktx);
                    break;
            }
        }
    };

    private void joinActivity(){
        // This blocking dialog is dismissed only in onCompleted.
        DialogUtils.dialogShow(this,"");
        TaskUtils.SelectDo(activityInfo.getDoGuid(), new BaseRequestCallBack(){

            @Override
            public <T> void onCompleted(List<T> lstObject) {
                DialogUtils.dialogDismiss();
                // The first element is read as the BaseResult.
                BaseResult temp = (BaseResult)lstObject.get(0);
                if(temp!=null){
                    // A code of "0" means the sign-up succeeded.
                    if(temp.getCode().equals("0")) {

                        // The same "1" marker is written into the list entry by
                        // ActivityListActivity.changeActivity, so both screens hold the same
                        // applied state.
                        activityInfo.setApplyDoGuid("1");
                        initContext();
                        // The broadcast goes through LocalBroadcastManager, so only receivers in
                        // this app, such as OrderReciver, see it.
                        Intent intent = new Intent(ActivityListActivity.ACTION_ORDER_ACTIVITY);
                        intent.putExtra(ActivityListActivity.ActivityKey, activityInfo.getDoGuid());
                        LocalBroadcastManager.getInstance(ActivityInfoActivity.this).sendBroadcast(intent);

                        App.getInstance().showToast("报名成功，请等待老师联系");
                    }

                    // The server tips are shown for every non-null result, so a success shows two
                    // toasts in a row.
                    App.getInstance().showToast(temp.getTips());
                }else{
                    App.getInstance().showToast("返回信息为空");
                }
            }
        });
    }

    //获取活动详情
    public void getActivityDetail(){
        // The server copy replaces activityInfo only on a successful, non-null result. Otherwise the
        // passed copy stays on screen with no message.
        TaskUtils.GetDoInfo(activityInfo.getDoGuid(), new BaseRequestCallBack() {
            @Override
            public <T> void onCompleted(List<T> lstObject) {
                if(lstObject!=null){
                    MyActivityInfoHlr data = (MyActivityInfoHlr)lstObject.get(0);
                    if(data!=null&&data.IsSuccess()){
                        if(data.getData()!=null) {
                            activityInfo = data.getData();
                            initContext();
                        }
                    }
                }
            }
        });
    }



    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The redraw reuses the current activityInfo without fetching anything.
        if(requestCode == ORCode&&resultCode==2){
            initContext();
        }
    }
}
