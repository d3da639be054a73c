/*
 * Lets a logged-in user replace the account's phone number in two rounds. Tapping the code button
 * checks the typed number, builds a six-digit code and asks the server to text it to that number.
 * Tapping confirm then compares the typed code with the kept one and, on a match, resubmits the
 * user's profile with the new number. The countdown timer and the click listener on the code
 * button take turns, so a new code can be asked for only after the countdown ends. A successful
 * change updates the cached login info and sends a local broadcast before closing.
 */
package com.lorvenix.activity.other;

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

public class ChangephoneNextActivity extends MyBaseActivity {
    private TitleBar titleBar;
    private EditText phone, cpedit;
    private Button getCode, newpsure;
    private CountDownTimer timer;
    /**
     * Code last built by getVcode. It is null until the first request, so confirming before any
     * request always fails the match.
     */
    private String VCode;
    /**
     * Number that passed validation when the code was requested. Modify sends this value, not
     * whatever the phone field holds at confirm time.
     */
    private String newPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changephonenext);
        initBar();

        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they no longer write to getCode after the activity is gone. timer
        // is always set in onCreate through initView.
        timer.cancel();
        super.onDestroy();
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle("手机号码");
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void initView() {
        phone = (EditText) findViewById(R.id.newphone);
        cpedit = (EditText) findViewById(R.id.cpnvcode);
        getCode = (Button) findViewById(R.id.cpngetVCode);
        newpsure = (Button) findViewById(R.id.newpsure);
        // Runs 180 s with one tick per second. Each tick shows whole seconds left, e.g. 59400 ms
        // left gives 59400 / 1000 = 59.
        timer = new CountDownTimer(180000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                getCode.setText(millisUntilFinished / 1000 + "秒");
                getCode.setTextColor(getResources().getColor(R.color.tcolor));
            }

            @Override
            public void onFinish() {
                getCode.setText("重新获取");
                // The listener was removed when the countdown started, so it is put back here to
                // allow another request.
                getCode.setOnClickListener(new VcodeListener());
                getCode.setTextColor(getResources().getColor(R.color.scolor));
            }
        };

        newpsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = cpedit.getEditableText().toString().trim();
                if (code.equals(VCode)) {
                    // Name, email, sex and birthdate are read back from the cached login info, so
                    // only the mobile changes in the submitted profile.
                    Modify(App.getInstance().getLoginInfo().getUserName(), App.getInstance().getLoginInfo().getEmail(), newPhone, App.getInstance().getLoginInfo().getSex(), App.getInstance().getLoginInfo().getBirthdate());
                } else {
                    App.getInstance().showToast("验证码不正确");
                }
            }
        });

        getCode.setOnClickListener(new VcodeListener());
    }


    class VcodeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String newp = phone.getEditableText().toString();

            if (StringUtil.isPhone(newp)) {
                newPhone = newp;
                getVcode(newp);
            } else {
                App.getInstance().showToast("号码格式不正确");
            }
        }
    }

    public void getVcode(String mobile) {
        VCode = "";
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 6; i++) {
            int j = random.nextInt(10);
            VCode += j;
        }
        DialogUtils.dialogShow(this, "");
        // The generated code is sent along with the number, and the same value stays in VCode for
        // the comparison on confirm.
        TaskUtils.SendVcode(mobile, VCode, new BaseRequestCallBack() {

            @SuppressWarnings("unchecked")
            @Override
            public <T> void onCompleted(List<T> result) {
                DialogUtils.dialogDismiss();
                BaseResult back = (BaseResult) result.get(0);
                if (back != null && back.getCode() != null) {
                    if (back.getCode().equals("0")) {
                        timer.start();
                        // Clearing the listener blocks repeat requests until onFinish restores it.
                        getCode.setOnClickListener(null);
                        App.getInstance().showToast("发送成功");
                    } else
                        App.getInstance().showToast(back.getTips());
                } else {
                    App.getInstance().showToast("返回数据为空");
                }
            }
        });
    }

    public void Modify(String name, String email, final String mobile, String sex, String birthdate) {

        DialogUtils.dialogShow(this, "");
        TaskUtils.EditUserInfo(name, email, mobile, sex, birthdate, new BaseRequestCallBack() {

            @SuppressWarnings("unchecked")
            @Override
            public <T> void onCompleted(List<T> result) {
                DialogUtils.dialogDismiss();
                if (result != null) {
                    BaseResult back = (BaseResult) result.get(0);
                    if (back != null) {
                        if (back.getCode().equals("0")) {
                            // The cached login info changes only after the server reports code
                            // "0". The broadcast lets other receivers refresh their copy of the
                            // user info.
                            App.getInstance().getLoginInfo().setMobile(mobile);
                            LocalBroadcastManager.getInstance(ChangephoneNextActivity.this).sendBroadcast(new Intent("com.lorvenix.connect.CHANGE_USER_INFO"));
                            finish();
                        }
                        // The server's tips are shown on success and on failure alike.
                        App.getInstance().showToast(back.getTips());
                    }
                }
            }
        });
    }
}
