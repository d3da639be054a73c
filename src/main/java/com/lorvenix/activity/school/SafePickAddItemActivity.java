/*
 * Adds a watch by its code. The user types the code or scans a QR code through the capture screen,
 * whose result fills the text field. Next sends the code to WatchLogin, and on code "0" opens
 * SafePickSettingActivity for a result. When that screen reports hasadd true, this screen passes
 * hasadd true back to its own caller and finishes. Request code 0 marks the scan and 1 marks the
 * settings screen, and onActivityResult branches on them.
 */
package com.lorvenix.activity.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mining.app.zxing.view.MipcaActivityCapture;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.MyTextView;
import com.lorvenix.view.TitleBar;

import java.util.List;

public class SafePickAddItemActivity extends MyBaseActivity {
    /**
     * Request code for SafePickSettingActivity. onActivityResult matches on it to forward the add
     * result.
     */
    private static final int ADD = 1;

    private EditText code;

    private MyTextView decode;

    private Button next;

    private TitleBar titleBar;

    /**
     * Request code for the QR scan. It must differ from ADD so onActivityResult can tell the two
     * results apart.
     */
    private static final int SCANNING_REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safepick_add_item);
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
                SafePickAddItemActivity.this.finish();
            }
        });
    }

    private void initView() {
        decode = (MyTextView) findViewById(R.id.decode);
        code = (EditText) findViewById(R.id.code);
        next = (Button) findViewById(R.id.next);

        decode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Decode();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BindWatch();
            }
        });
    }


    /**
     * CLEAR_TOP reuses an existing capture screen in the task instead of stacking a new one. The
     * scanned text comes back through onActivityResult.
     */
    private void Decode() {
        Intent intent = new Intent();
        intent.setClass(this, MipcaActivityCapture.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, SCANNING_REQUEST_CODE);
    }

    /**
     * Only an empty field is rejected; otherwise the raw text is sent as it stands.
     */
    private void BindWatch() {
        String codetx = code.getEditableText().toString();
        if (codetx.length() > 0) {
            DoLogin(codetx);
        } else {
            App.getInstance().showToast("请输入手表编码");
        }

    }

    private void DoLogin(String tx) {
        // Sends the entered code together with a fixed second argument.
        TaskUtils.WatchLogin(tx, "123456", new BaseRequestCallBack() {
            @Override
            public <T> void onCompleted(List<T> result) {
                DialogUtils.dialogDismiss();
                if (result != null) {
                    BaseResult br = (BaseResult) result.get(0);
                    if (br != null) {
                        if (br.getCode().equals("0")) {
                            // No WATCHID extra is added, so the settings screen starts with empty
                            // fields and skips its config fetch.
                            Intent intent = new Intent(SafePickAddItemActivity.this, SafePickSettingActivity.class);
                            SafePickAddItemActivity.this.startActivityForResult(intent, ADD);
                        }
                        // The server's tips are shown for every non-null reply, including a
                        // success that also opens the settings screen.
                        App.getInstance().showToast(br.getTips());
                    } else {
                        App.getInstance().showToast("返回数据失败");
                    }
                } else {
                    App.getInstance().showToast("返回数据失败");

                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNING_REQUEST_CODE:
                // A scan result of two characters or fewer is rejected rather than put into the
                // field.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String content = bundle.getString("result");

                    if (content != null && content.length() > 2) {
                        code.setText(content);
                    } else {
                        App.getInstance().showToast("无法解析所扫描的二维码");
                    }
                }
                break;
            case ADD:
                // Only a returned hasadd of true moves on. A cancelled settings screen, with no
                // data, leaves this screen open.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    boolean add = bundle.getBoolean("hasadd", false);
                    if (add) {
                        Intent intent = new Intent();
                        intent.putExtra("hasadd",true);
                        // Passes the same hasadd flag up so SafePickAddListActivity also closes.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
        }
    }
}
