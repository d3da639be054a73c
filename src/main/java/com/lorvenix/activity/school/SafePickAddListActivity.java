/*
 * Lists the watch types that can be added. Tapping the one row opens SafePickAddItemActivity for a
 * result. When that result comes back with hasadd set to true, this screen finishes too, so the
 * whole add chain closes once a watch is saved.
 */
package com.lorvenix.activity.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.home.R;
import com.lorvenix.view.TitleBar;

public class SafePickAddListActivity extends MyBaseActivity {
    /**
     * Request code for SafePickAddItemActivity, checked in onActivityResult.
     */
    private static final int ADD = 1;

    private TitleBar titleBar;

    private RelativeLayout watch_520type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safepickadd);
        initBar();
        InitView();
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle(R.string.fun_safebot);
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                SafePickAddListActivity.this.finish();
            }
        });
    }

    private void InitView() {
        watch_520type = (RelativeLayout) findViewById(R.id.watch_520type);
        watch_520type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SafePickAddListActivity.this, SafePickAddItemActivity.class);
                SafePickAddListActivity.this.startActivityForResult(intent, ADD);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and a non-null data are both needed. A result without data, as when the
        // user backs out, keeps this list open.
        if (requestCode == ADD && data != null) {
            boolean add = data.getBooleanExtra("hasadd", false);
            if (add) {
                finish();
            }
        }
    }
}
