/*
 * Displays a fixed web page of evaluation analysis in a ProgressWebView under a title bar whose
 * back button closes the screen. InitView loads the page and configures JavaScript, cache-first
 * loading and DOM, database and app-cache storage under the app's files directory. The WebView is
 * paused, resumed and destroyed in step with the activity lifecycle.
 */
package com.lorvenix.activity.school;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebSettings;

import com.lorvenix.home.R;
import com.lorvenix.view.ProgressWebView;
import com.lorvenix.view.TitleBar;

public class CommentKinderInfoActivity extends Activity {
    private TitleBar titleBar;
    private ProgressWebView Infoview;
    private SwipeRefreshLayout refreshlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kinder_info);

        initBar();
        InitView();
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle("评价分析");
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {

            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void InitView(){
        Infoview = (ProgressWebView)findViewById(R.id.schoolview);
        Infoview.loadUrl("http://eqxiu.com/s/it5yvhL7?eqrcode=1");
        WebSettings webSettings = Infoview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        Infoview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // A cached copy is used whenever one exists, even if stale; the network is only used when
        // nothing is cached.
        Infoview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        Infoview.getSettings().setDomStorageEnabled(true);
        Infoview.getSettings().setDatabaseEnabled(true);
        // One directory under the app's private files area serves as both the database path and
        // the app cache path.
        String cacheDirPath=getFilesDir().getAbsolutePath()+"/webview_cache";
        Infoview.getSettings().setDatabasePath(cacheDirPath);
        Infoview.getSettings().setAppCachePath(cacheDirPath);
        Infoview.getSettings().setAppCacheEnabled(true);

        refreshlayout =(SwipeRefreshLayout)findViewById(R.id.refreshlayout);
        // Sets the colors of the pull-to-refresh spinner.
        refreshlayout.setColorScheme(android.R.color.holo_orange_light, android.R.color.holo_green_light,
                android.R.color.holo_blue_light, android.R.color.holo_green_light);
        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
    }

    @Override
    protected void onPause() {
        // The WebView is paused before super.onPause so it stops its work while the screen is
        // hidden.
        Infoview.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the WebView paused in onPause.
        Infoview.onResume();
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView frees its resources; Infoview must not be used after this.
        Infoview.destroy();
        super.onDestroy();
    }

}
