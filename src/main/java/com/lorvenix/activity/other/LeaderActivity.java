/*
 * Splash screen that shows a fixed image, then after two seconds opens LoginActivity and finishes
 * itself, so back does not return here. Its pause and resume are also forwarded to JPush.
 */
package com.lorvenix.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.home.R;

public class LeaderActivity extends MyBaseActivity {
    ImageView leaderimg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leader);
        leaderimg=(ImageView)findViewById(R.id.leaderimg);
        leaderimg.setImageResource(R.drawable.leader_etm);
        // The Handler is created in onCreate on the main thread, so the delayed Runnable runs
        // there and can start activities directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent=new Intent(LeaderActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        },2000);
    }
    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }
}
