/*
 * Lets the user link a phone number under a relationship label passed in by the caller. A
 * six-digit code is generated on the device, sent to the entered number through
 * TaskUtils.SendVcode, and later compared with what the user types before TaskUtils.BindKinship is
 * called. After a successful send, a 60-second CountDownTimer blocks resending and then hands the
 * button to CodeListener. When a bind succeeds, a local broadcast with
 * FamilyActivity.ACTION_ADDRELATION is sent so the family screen reloads, and this screen closes.
 */
package com.lorvenix.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.security.SecureRandom;
import java.util.List;

/**
 * 添加亲情关系
 */
public class AddRelationActivity extends MyBaseActivity{

    /**
     * Label read from the "relationship" extra; it is used in the title and sent unchanged to
     * BindKinship.
     */
    private String relationship ;
    private TitleBar titleBar;
    private EditText phone;
    private EditText code;
    private Button getcode;
    private Button sure;
    /**
     * Holds the last generated code and stays null until GetCode first runs, so Bind rejects any
     * input before then because String.equals(null) is false.
     */
    private String codetx;
    /**
     * Number captured when a code is requested; Bind sends this value rather than the current
     * field text, so editing the field afterwards does not change which number is bound.
     */
    private String phonetx;
    private CountDownTimer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_relatioin);
        // If the extra is missing, relationship stays null and the title reads the prefix followed
        // by "null".
        relationship = getIntent().getStringExtra("relationship");
        initBar();
        initView();
        initTimer();
    }

    private void initBar() {
        titleBar =(TitleBar)findViewById(R.id.title_bar);
        titleBar.setBarTitle("关联"+relationship);
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                AddRelationActivity.this.finish();
            }
        });
    }

    private void initTimer(){
        // Counts 60000 ms in 1000 ms steps; onTick shows whole seconds left by integer division,
        // e.g. 59400 ms shows 59.
        timer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                getcode.setText(millisUntilFinished / 1000 + "秒");
                getcode.setTextColor(getResources().getColor(R.color.tcolor));
            }

            public void onFinish() {
                getcode.setText("重新获取");
                // Resending goes through CodeListener, which trims the number before validating,
                // unlike the first listener.
                getcode.setOnClickListener(new CodeListener());
                getcode.setTextColor(getResources().getColor(R.color.scolor));
            }
        };
    }

    private void GetCode(){
        // A new code replaces the old one before the request is made, so an earlier code stops
        // matching even if this send fails.
        codetx = "";
        SecureRandom random = new SecureRandom();
        // Appends six SecureRandom digits from 0 to 9 as text, e.g. 0,4,8,2,1,3 gives "048213";
        // leading zeros survive because the code is a string.
        for (int i = 0; i < 6; i++) {
            int j = random.nextInt(10);
            codetx +=j;
        }
        DialogUtils.dialogShow(this,"");
        TaskUtils.SendVcode(phonetx, codetx, new BaseRequestCallBack() {
            @Override
            public <T> void onCompleted(List<T> result) {
                DialogUtils.dialogDismiss();
                // Only the first element of the result list is read; a null list takes the failure
                // toast.
                BaseResult back = result != null ? (BaseResult) result.get(0) : null;
                if (back != null) {
                    if (back.getCode().equals("0")) {
                        App.getInstance().showToast("发送成功");
                        timer.start();
                        // Removing the listener while the timer runs stops repeat sends; onFinish
                        // installs a new one.
                        getcode.setOnClickListener(null);
                    } else {
                        App.getInstance().showToast(back.getTips());
                    }
                } else {
                    App.getInstance().showToast("获取失败，重新获取");
                }
            }
        });

    }

    private void initView(){

        phone = (EditText)findViewById(R.id.phone);
        code = (EditText)findViewById(R.id.code);
        getcode = (Button)findViewById(R.id.getcode);
        sure = (Button)findViewById(R.id.sure);
        getcode.setOnClickListener(listener);
        sure.setOnClickListener(listener);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        switch (v.getId()){

            case R.id.getcode:
                phonetx = phone.getEditableText().toString();
                if(StringUtil.isPhone(phonetx)){
                    GetCode();
                }else{
                    App.getInstance().showToast("电话号码格式不正确");
                }

                break;
            case R.id.sure:
                Bind();
                break;
        }

        }
    };

    /**绑定号码*/
    private void Bind(){
        // The typed code is trimmed and must equal codetx exactly.
        if(code.getEditableText().toString().trim().equals(codetx)){
            DialogUtils.dialogShow(this);
            TaskUtils.BindKinship(phonetx,relationship,new BaseRequestCallBack(){
                @Override
                public <T> void onCompleted(List<T> result) {
                    DialogUtils.dialogDismiss();
                    if(result != null) {
                        BaseResult r = (BaseResult) result.get(0);
                        // The tips toast is shown for both success and error codes; a null result
                        // only dismisses the dialog.
                        if (r.getCode().equals("0")) {
                            Intent intent = new Intent(FamilyActivity.ACTION_ADDRELATION);
                            LocalBroadcastManager.getInstance(AddRelationActivity.this).sendBroadcast(intent);
                            AddRelationActivity.this.finish();
                        }
                        App.getInstance().showToast(r.getTips());
                    }
                }
            });
        }else{
            App.getInstance().showToast("验证码不正确");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onTick and onFinish from touching the button after the screen is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    /**点击重新获取*/
    class CodeListener implements  View.OnClickListener{
        @Override
        public void onClick(View v) {
            phonetx = phone.getEditableText().toString().trim();
            if(!StringUtil.isPhone(phonetx)) {
                App.getInstance().showToast("请输入11位电话号码");
            }else{
                GetCode();
            }
        }
    }

}
