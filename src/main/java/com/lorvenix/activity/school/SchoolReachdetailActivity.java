/*
 * Loads one teaching achievement for the current school by the guid passed in the starting intent
 * and fills the detail screen with it. onCreate reads the guid, binds the views, then requests the
 * detail behind a blocking dialog; only a code of "0" with data fills the views, and anything else
 * shows a failure toast. When the detail loads, a local broadcast carrying the guid goes out, so
 * the list screen, which listens for the same action, adds one to that item's click count.
 */
package com.lorvenix.activity.school;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.Achievement;
import com.lorvenix.data.AchievementInfoBack;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.MyPhotoPageView;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SchoolReachdetailActivity extends MyBaseActivity {
    /**
     * Intent extra key the caller sets to the achievement guid; if it is missing, the request is
     * made with a null guid.
     */
    public static final String ACHIEVMENTGUID = "achievmentGuid";
    private TitleBar titleBar;
    private TextView nameTx;
    private TextView costTx;
    private TextView placeTx;
    private TextView timeTx;
    private TextView contextTx;
    private MyPhotoPageView viewpager;

    private String achievmentGuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reachdetail);
        achievmentGuid = getIntent().getStringExtra(ACHIEVMENTGUID);
        initBar();
        initView();
        getAchievementDetail();
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle("教学成果");
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * Set only after a successful load; initText reads it, so initText must not run before the
     * callback fills this field.
     */
    private Achievement info;

    private void getAchievementDetail() {
        DialogUtils.dialogShow(this);
        TaskUtils.GetTeachingAchievementInfo(App.getInstance().getLoginInfo().getCurrentSchool(), achievmentGuid,
                new BaseRequestCallBack() {
                    @Override
                    public <T> void onCompleted(List<T> result) {
                        DialogUtils.dialogDismiss();
                        if (result != null) {
                            AchievementInfoBack achievementInfoBack = (AchievementInfoBack) result.get(0);
                            if (achievementInfoBack != null && achievementInfoBack.getCode().equals("0")
                                    && achievementInfoBack.getData() != null) {
                                info = achievementInfoBack.getData();
                                initText();
                            } else {
                                App.getInstance().showToast("获取数据失败");
                            }
                        } else {
                            App.getInstance().showToast("获取数据失败");

                        }
                    }
                });
    }

    private void initText() {
        // Sent on every successful load, so each opening of the same item counts once more in the
        // list screen.
        Intent intent=new Intent("com.lorvenix.connent.addReachCount");
        intent.putExtra("guid",info.getAchievementGuid());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        nameTx.setText(info.getTitle());

        costTx.setText(StringUtil.getText(info.getClassName(), "无"));
        placeTx.setText(StringUtil.getText(info.getLocation(), "无"));

        timeTx.setText(StringUtil.TimeToTime(info.getCreateTime(), null, "yyyy-MM-dd"));
        contextTx.setText(StringUtil.getText(info.getNotes(), "暂无详情"));
        // The single picture goes in as a one-element list, passed as both list arguments to the
        // pager.
        List<String> list = new ArrayList<String>();
        list.add(info.getPicture());
        viewpager.setList(false, list, list);
    }

    /**
     * Runs before getAchievementDetail in onCreate, so the text views exist when the callback
     * fills them.
     */
    private void initView() {
        nameTx = (TextView) findViewById(R.id.rname);
        costTx = (TextView) findViewById(R.id.rcost);
        placeTx = (TextView) findViewById(R.id.place);
        timeTx = (TextView) findViewById(R.id.time);
        contextTx = (TextView) findViewById(R.id.context);
        viewpager = (MyPhotoPageView) findViewById(R.id.viewpager);
    }

}
