/*
 * Edits a watch's name, its own number, and three contact numbers. If the launching intent carries
 * a WATCHID, the current config is fetched and fills the fields. Otherwise they start empty, as
 * they do from the add flow. The confirm button sends all five trimmed values with currentGuid. On
 * code "0" the screen returns hasadd true to its caller and finishes, and SafePickAddItemActivity
 * forwards that flag up its own chain.
 */
package com.lorvenix.activity.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.data.WatchNumberHlr;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.util.List;

public class SafePickSettingActivity extends MyBaseActivity {
    /**
     * Intent extra key for the watch guid that this screen reads into currentGuid.
     */
    public static final String WATCHID = "WATCHID";

    /**
     * Null when the screen is opened without a WATCHID, as it is from the add flow. It is still
     * passed to the save call.
     */
    String currentGuid;

    private EditText watch_name;
    private EditText watch_number;

    private EditText mom_number;
    private EditText dad_number;
    private EditText sos_number;


    private Button sure;

    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safepick_setting);
        currentGuid = getIntent().getStringExtra(WATCHID);
        initBar();
        initView();
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle(R.string.fun_safebot);
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                SafePickSettingActivity.this.finish();
            }
        });
    }

    private void initView() {
        sure = (Button) findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNumber();
            }
        });
        watch_name = (EditText) findViewById(R.id.watch_name);
        watch_number = (EditText) findViewById(R.id.watch_number);
        mom_number = (EditText) findViewById(R.id.mom_number);
        dad_number = (EditText) findViewById(R.id.dad_number);
        sos_number = (EditText) findViewById(R.id.sos_number);


        // The fetch runs only when there is a guid. A reply whose code is not "0" leaves the
        // fields empty, and no message is shown.
        if (currentGuid != null) {
            TaskUtils.SHX520GetPhoneconfig(currentGuid, new BaseRequestCallBack() {
                @Override
                public <T> void onCompleted(List<T> result) {
                    if (result != null) {
                        WatchNumberHlr wn = (WatchNumberHlr) result.get(0);
                        if (wn != null && wn.getCode().equals("0")) {
                            initEditText(wn.getData(), wn.getWatchMobile(), wn.getDevicename());
                        }
                    }
                }
            });
        }
    }

    /**
     * phone is a comma-separated list in the order dad, mom, sos. "111,222" fills dad with 111 and
     * mom with 222, and leaves sos untouched. Entries past the third are ignored.
     */
    private void initEditText(String phone, String watchmobile, String name) {
        String[] ss = phone.split(",");
        if (ss != null) {
            if (ss.length > 0)
                dad_number.setText(ss[0]);
            if (ss.length > 1)
                mom_number.setText(ss[1]);
            if (ss.length > 2)
                sos_number.setText(ss[2]);
        }
        watch_number.setText(watchmobile);
        watch_name.setText(name);
    }

    /**
     * Only the name is required. Empty number fields are sent as empty strings.
     */
    private void setNumber() {
        String nametx = watch_name.getEditableText().toString().trim();
        String wnumber = watch_number.getEditableText().toString().trim();

        String dnumber = dad_number.getEditableText().toString().trim();

        String mnumber = mom_number.getEditableText().toString().trim();

        String snumber = sos_number.getEditableText().toString().trim();

        if (nametx.length() > 0) {
            DialogUtils.dialogShow(this, "");
            TaskUtils.SHX520SetManyPhoneConfig(currentGuid, nametx, wnumber, dnumber, mnumber, snumber, new BaseRequestCallBack() {
                @Override
                public <T> void onCompleted(List<T> result) {
                    DialogUtils.dialogDismiss();
                    if (result != null) {
                        BaseResult br = (BaseResult) result.get(0);
                        if (br != null) {
                            // On code "0" the screen returns hasadd true and finishes, which lets
                            // the add chain close.
                            if (br.getCode().equals("0")) {
                                Intent intent = new Intent();
                                intent.putExtra("hasadd", true);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                            // The server's tips are shown after either outcome.
                            App.getInstance().showToast(br.getTips());
                        }
                    }
                }
            });
        } else {
            App.getInstance().showToast("请设置手表名称");
        }
    }
}
