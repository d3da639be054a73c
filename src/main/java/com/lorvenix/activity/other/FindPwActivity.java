/*
 * Walks a user through password recovery as a small state machine held in currentStep. The account
 * name is looked up and the bound mobile is shown masked. Then a six-digit code is built and sent
 * through the server, the typed code is checked against it, and a new password is submitted. Each
 * server round returns a check token that the next round must carry, so FindpwOne, FindpwTwo and
 * FindpwThree must run in that order. The next button drives Find, which acts on the current step.
 * The code button and a 60-second countdown control when a code may be requested.
 */
package com.lorvenix.activity.other;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.Findpwback;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.security.SecureRandom;
import java.util.List;

import org.apache.http.HttpResponse;

public class FindPwActivity extends MyBaseActivity implements
        View.OnClickListener {

    /**
     * Layout groups that are shown or hidden as the steps advance. Find swaps their visibility
     * rather than opening new screens.
     */
    RelativeLayout layout, phonelayout, pwonelayout, pwtwolayout, tiplayout;
    TextView phonetip, fpwtip, see, seeone;
    EditText phone, vcode, edittwo, editone;
    LinearLayout findpwl;
    /**
     * Holds one of step1 to step4. Find has no branch for step2, so pressing next there does
     * nothing until getVcode succeeds and moves to step3.
     */
    int currentStep;
    private final int step1 = 1, step2 = 2, step3 = 3, step4 = 4;
    TitleBar titleBar;
    Button getVCode, next;
    CountDownTimer timer;
    private String UserName, VCode;
    /**
     * stepOneCheckToken comes from the lookup and is passed to FindpwTwo. CheckToken comes from
     * FindpwTwo and is passed to FindpwThree. Each stays null if the server omits it.
     */
    private String stepOneCheckToken, CheckToken;
    /**
     * Track whether edittwo and editone currently show their text; false means masked.
     */
    boolean pwstate = false, pwonestate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpw);
        initBar();

        initView();
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle("忘记密码");
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void initView() {

        phonetip = (TextView) findViewById(R.id.phonetip);
        getVCode = (Button) findViewById(R.id.getVCode);
        fpwtip = (TextView) findViewById(R.id.fpwtip);
        next = (Button) findViewById(R.id.next);
        vcode = (EditText) findViewById(R.id.vcode);
        phone = (EditText) findViewById(R.id.phone);
        see = (TextView) findViewById(R.id.see);
        seeone = (TextView) findViewById(R.id.onesee);
        see.setOnClickListener(this);
        seeone.setOnClickListener(this);
        pwtwolayout = (RelativeLayout) findViewById(R.id.pwtwolayout);
        pwonelayout = (RelativeLayout) findViewById(R.id.pwonelayout);
        phonelayout = (RelativeLayout) findViewById(R.id.phonelayout);
        tiplayout = (RelativeLayout) findViewById(R.id.tiplayout);
        edittwo = (EditText) findViewById(R.id.findpwedittwo);
        editone = (EditText) findViewById(R.id.findpweditone);
        layout = (RelativeLayout) findViewById(R.id.layout);
        next.setOnClickListener(this);
        getVCode.setOnClickListener(this);
        findpwl=(LinearLayout) findViewById(R.id.findpwl);
        findpwl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(findpwl.getWindowToken(), 0);
            }

        });

        // Counts down 60 s at one-second ticks, showing whole seconds left, e.g. 42700 ms gives
        // 42.
        timer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                getVCode.setText(millisUntilFinished / 1000 + "秒");
                getVCode.setTextColor(getResources().getColor(R.color.tcolor));
            }

            @Override
            public void onFinish() {
                getVCode.setText("重新获取");
                // Restores clicking after getVcode cleared it. VcodeListener just calls getVcode,
                // the same as the activity's own onClick does.
                getVCode.setOnClickListener(new VcodeListener());
                getVCode.setTextColor(getResources().getColor(R.color.scolor));
            }
        };

        currentStep = step1;
    }

    @SuppressWarnings("deprecation")
    public void Find() {
        if (currentStep == step1) {
            UserName = phone.getEditableText().toString().trim();
            // After trimming, a blank name gets a toast and no request is made.
            if (UserName != null && UserName.length() > 0) {
                DialogUtils.dialogShow(this, "");
                TaskUtils.FindpwOne(UserName, new BaseRequestCallBack() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public <T> void onCompleted(List<T> result) {
                        DialogUtils.dialogDismiss();

                        Findpwback back = (Findpwback) result.get(0);
                        if (back != null && back.getCode() != null) {
                            // Codes 1051 and 1050 are the two failures handled here. Any other
                            // code is treated as a successful lookup.
                            if (back.getCode().equals("1051")) {
                                App.getInstance().showToast("用户不存在");
                            } else if (back.getCode().equals("1050")) {
                                App.getInstance().showToast("找回密码失败");
                            } else {
                                if (back.getCheckToken() != null)
                                    stepOneCheckToken = back.getCheckToken();
                                // The mask needs a number of five or more characters: the first 3
                                // and last 4 are kept, so 12345678901 is shown as 123****8901.
                                // With exactly five characters the two pieces overlap, e.g. 12345
                                // gives 123****2345.
                                if (back.getMobile() != null
                                        && back.getMobile().length() > 4) {
                                    layout.setVisibility(View.VISIBLE);
                                    phonelayout.setVisibility(View.GONE);
                                    tiplayout.setVisibility(View.VISIBLE);
                                    int leng = back.getMobile().length();
                                    String phone = back.getMobile().substring(
                                            0, 3)
                                            + "****"
                                            + back.getMobile().substring(
                                            leng - 4, leng);
                                    phonetip.setText("验证手机：" + phone);
                                    // The step moves on only when a bound mobile exists; otherwise
                                    // the user stays at step1.
                                    currentStep = step2;
                                } else {
                                    App.getInstance()
                                            .showToast(
                                                    "用户还没绑定手机号码，请在电脑端使用邮箱找回密码");
                                }
                            }
                        } else {
                            App.getInstance().showToast("返回数据为空");
                        }
                    }
                });
            } else
                App.getInstance().showToast("账户名称不能为空！");
        } else if (currentStep == step3) {
            String code = vcode.getEditableText().toString().trim();
            // The typed code must equal the one built by getVcode. Before any send VCode is null
            // and the match fails.
            if (code.equals(VCode)) {
                // Cancelling skips onFinish, so getVCode keeps the null listener set at send time.
                timer.cancel();
                layout.setVisibility(View.GONE);
                tiplayout.setVisibility(View.GONE);
                pwtwolayout.setVisibility(View.VISIBLE);
                pwonelayout.setVisibility(View.VISIBLE);
                fpwtip.setVisibility(View.VISIBLE);
                edittwo.setHint("请输入新密码");
                editone.setHint("请再次输入新密码");
                currentStep = step4;
            } else
                App.getInstance().showToast("验证码不正确");
        } else if (currentStep == step4) {
            String confirmPw = editone.getEditableText().toString().trim();
            String newPw = edittwo.getEditableText().toString().trim();
            // Both fields need at least 6 characters after trimming and must be equal. A mismatch
            // is reported first: "abcdef" against "abcdeg" gives the mismatch toast, while "abc"
            // in both gives the length toast.
            if (newPw.length() > 5 && confirmPw.length() > 5 && confirmPw.equals(newPw)) {
                DialogUtils.dialogShow(this, "");
                // Carries the name from step 1, the code from getVcode and the token from
                // FindpwTwo, so all three earlier rounds must have run in this activity instance.
                TaskUtils.FindpwThree(UserName, VCode, CheckToken, newPw,
                        new BaseRequestCallBack() {

                            @SuppressWarnings("unchecked")
                            @Override
                            public <T> void onCompleted(List<T> result) {
                                DialogUtils.dialogDismiss();
                                Findpwback back = (Findpwback) result.get(0);
                                if (back != null && back.getCode() != null) {
                                    if (back.getCode().equals("0")) {
                                        App.getInstance().showToast("修改密码成功");
                                        finish();
                                    } else if (back.getTips() != null) {
                                        App.getInstance().showToast(
                                                back.getTips());
                                    }
                                } else {
                                    App.getInstance().showToast("返回数据为空");
                                }
                            }

                            @Override
                            public void onError(int httpStatusCode,
                                                String result, HttpResponse httpResponse) {
                                DialogUtils.dialogDismiss();
                                // 555 is reported for a connection timeout
                                if (httpStatusCode == 555)
                                    App.getInstance().showToast("连接超时");
                                else if (httpStatusCode == 403) {
                                    App.getInstance().showToast("会话超时，请重新登录");
                                } else
                                    App.getInstance().showToast(
                                            "连接失败" + httpStatusCode);
                            }
                        });
            } else if (!confirmPw.equals(newPw)) {
                App.getInstance().showToast("两次输入的密码不正确");
            } else
                App.getInstance().showToast("密码长度大于等于6位");
        }
    }

    class VcodeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            getVcode();
        }
    }

    public void getVcode() {
        // Builds the code as six separate decimal digits from SecureRandom, so leading zeros are
        // kept, e.g. digits 0,4,1,9,9,2 give "041992".
        VCode = "";
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 6; i++) {
            int j = random.nextInt(10);
            VCode += j;
        }
        DialogUtils.dialogShow(this, "");
        System.out.println("UserName = " + UserName);
        // Sends the generated code with the user name and the lookup token. The code button does
        // not check currentStep, so this uses whatever UserName holds at that moment.
        TaskUtils.FindpwTwo(UserName, VCode, stepOneCheckToken,
                new BaseRequestCallBack() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public <T> void onCompleted(List<T> result) {
                        DialogUtils.dialogDismiss();
                        Findpwback back = (Findpwback) result.get(0);
                        if (back != null && back.getCode() != null) {
                            if (back.getCode().equals("0")) {
                                if (back.getCheckToken() != null)
                                    CheckToken = back.getCheckToken();
                                // The countdown starts and the listener is removed only on code
                                // "0", so a failed send leaves the button ready for an immediate
                                // retry.
                                timer.start();
                                getVCode.setOnClickListener(null);
                                App.getInstance().showToast("发送成功");

                                // Moving to step3 here is what lets the next button check the
                                // typed code.
                                currentStep = step3;
                            } else
                                App.getInstance().showToast(back.getTips());
                        } else {
                            App.getInstance().showToast("返回数据为空");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int key = v.getId();
        switch (key) {
            case R.id.next:
                Find();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.getVCode:
                getVcode();
                break;
            case R.id.see:
                // pwstate true means edittwo currently shows plain text, so this branch masks it
                // again. The glyph on see changes with the state.
                if (pwstate) {
                    edittwo.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    see.setText(Html.fromHtml("&#xe676;"));
                    pwstate = false;

                } else {
                    edittwo.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    see.setText(Html.fromHtml("&#xe677;"));
                    pwstate = true;

                }
                break;
            // Same toggle for editone, tracked by pwonestate.
            case R.id.onesee:
                if (pwonestate) {
                    editone.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    seeone.setText(Html.fromHtml("&#xe676;"));
                    pwonestate = false;

                } else {
                    editone.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    seeone.setText(Html.fromHtml("&#xe677;"));
                    pwonestate = true;

                }
                break;

            default:
                break;
        }

    }
}
