/*
 * Collects a feedback message and posts it to the server, closing the screen once the server
 * accepts it. One shared click listener serves both the send button and the surrounding layout and
 * tells them apart by view id. A tap on the layout only dismisses the soft keyboard.
 */
package com.lorvenix.activity.other;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.util.List;

public class EditMessageActivity extends MyBaseActivity {
    private TitleBar titleBar;
    private EditText message;
    private Button sent;
    private LinearLayout fblayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editmessage);
        initBar();
        initView();
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle("意见反馈");
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void initView() {
        message = (EditText) findViewById(R.id.editmessage);
        sent = (Button) findViewById(R.id.sent);
        sent.setOnClickListener(listener);
        fblayout = (LinearLayout) findViewById(R.id.fblayout);
        fblayout.setOnClickListener(listener);
    }

    /**
     * Dispatches on view id. Ids other than sent and fblayout fall through and do nothing.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sent:
                    Sent();
                    break;
                case R.id.fblayout:
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Flags 0 hide the keyboard even when it was opened explicitly, so tapping
                    // outside the field always closes it.
                    imm.hideSoftInputFromWindow(fblayout.getWindowToken(), 0);
                    break;
            }
        }
    };

    private void Sent() {
        String msg = message.getEditableText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty and gets the
        // prompt instead of a request.
        if (msg != null && msg.length() > 0) {
            DialogUtils.dialogShow(EditMessageActivity.this, "");
            // The loading dialog shown here is dismissed first thing in the callback, before the
            // result is inspected.
            TaskUtils.AddFeedBack(msg, new BaseRequestCallBack() {

                @SuppressWarnings("unchecked")
                @Override
                public <T> void onCompleted(List<T> result) {
                    DialogUtils.dialogDismiss();
                    BaseResult back = (BaseResult) result.get(0);
                    if (back != null) {
                        // Only code "0" closes the screen. The server's tips are shown in both
                        // cases, and a null first result shows the local failure message.
                        if (back.getCode().equals("0")) {
                            finish();
                        }
                        App.getInstance().showToast(back.getTips());
                    } else
                        App.getInstance().showToast("留言失败！");
                }
            });
        } else
            App.getInstance().showToast("请输入您的意见");
    }
}
