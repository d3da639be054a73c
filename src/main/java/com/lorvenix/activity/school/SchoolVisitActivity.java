/*
 * Shows one school news item by the guid passed in the starting intent and lets the user share it.
 * onCreate sets up the title bar and WebView, then fetches the item behind a blocking dialog; a
 * successful reply is stored in info and rendered. Items of type "url" load their own address,
 * while other types are laid out from a local HTML template filled with escaped fields. The share
 * button reads the same info field, so it does nothing until the fetch has filled it. The WebView
 * follows the activity's pause, resume and destroy.
 */
package com.lorvenix.activity.school;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.SchoolInfoBack;
import com.lorvenix.data.SchoolVisitListData;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.FileUtils;
import com.lorvenix.utils.ShareUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.ProgressWebView;
import com.lorvenix.view.TitleBar;

import java.io.File;
import java.util.List;

public class SchoolVisitActivity extends MyBaseActivity {
    private TitleBar titleBar;
    private ProgressWebView schoolview;
    private WebSettings webSettings;

    /**
     * The picture address goes between these two parts to form one img tag that shrinks to the
     * page width and keeps its aspect ratio.
     */
    String imgHtml_head = "<img src = \"";
    String imgHtml_body = "\" style='max-width:100% ; height:auto; margin-top:8px;'/>";
    // 修改单个图片宽度
    String htmlURlStr = "<body style='background-color:#FFFFFF; -webkit-user-select: none;'> "
            + "<p style='background-color:#FFFFFF; margin-bottom: 2px;"
            + "margin-top: 10px;color:#666666;font-size:16px;'>%s</p>"
            + "<p style='margin-top: 2px;margin-bottom: 2px ;"
            + "color:#999999;font-size:12px;'>阅读量：%s</p>"
            + "<p style='background-color:#FFFFFF; margin-bottom: 10px;margin-top:10px;' ;> %s</p>"// 插入的图片
            + "<p style='margin-top: 2px;margin-bottom: 2px ;"
            + "color:#999999;font-size:14px';>%s</p></body>";
    /*
     * 跳转的活动详情数据简介
     */
    private SchoolVisitListData info;

    /*
     * 标识列表传过来的活动详情id关键字
     */
    public static final String NewsGuid = "NewsGuid";

    /*
     * 活动详情id
     */
    private String newsGuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schoolvisit);
        // Read under the NewsGuid key; a caller that omits it sends a null guid to the request.
        newsGuid = getIntent().getStringExtra(NewsGuid);
        initBar();
        InitW();
        getNewInfo();
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle(R.string.fun_school_visit);
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        titleBar.setRightRightBt(R.string.share);
        titleBar.setOnRightRightClickListener(new TitleBar.OnRightRightClickListener() {
            @Override
            public void onClick() {
                // Nothing to share until the item has loaded.
                if (info == null) {
                    return;
                }
                // The share call takes a local path, so the picture is loaded off the UI thread and
                // written to a file before the share sheet opens. A failed load saves no file.
                FileUtils.savePhoto(SchoolVisitActivity.this, info.getPicture(), new FileUtils.OnPhotoSaved() {
                    @Override
                    public void onSaved(File filePicture) {
                        // A failed save is reported first; a missing link is checked only once a
                        // file exists.
                        if (filePicture == null || info.getUrl() == null) {
                            if (filePicture == null) {
                                App.getInstance().showToast("图片文件保存失败");
                            } else {
                                App.getInstance().showToast("分享链接失败");
                            }
                        } else {
                            String content;
                            if (info.getContent() != null) {
                                // The share text is the content cut to its first 30 characters, or
                                // a fixed fallback text when there is none. Example: 45 characters
                                // of content become the first 30, while 12 characters go through
                                // whole.
                                content = (info.getContent().length() > 30) ? info.getContent().substring(0, 30) : info
                                        .getContent();
                            } else {
                                content = "家校互联";
                            }

                            // The picture's local path and the item's link go into the share call;
                            // the other text slots are passed as empty strings.
                            ShareUtils.showShare(SchoolVisitActivity.this, info.getTitle(), "", content,
                                    filePicture.getAbsolutePath(), info.getUrl(), "", "", "");
                        }
                    }
                });
            }
        });
    }

    private void getNewInfo() {
        DialogUtils.dialogShow(this);
        // Only a successful reply with data sets info and renders; any other reply leaves the page
        // blank and the share button inert.
        TaskUtils.GetSchoolNewsInfo(newsGuid, new BaseRequestCallBack() {
            @Override
            public <T> void onCompleted(List<T> result) {
                DialogUtils.dialogDismiss();
                if (result != null) {
                    SchoolInfoBack infoback = (SchoolInfoBack) result.get(0);
                    if (infoback != null && infoback.IsSuccess() && infoback.getData() != null) {
                        info = infoback.getData();
                        setContent();
                    }
                }
            }
        });
    }

    private void setContent() {
        // The type must be non-null here; any value other than "url" takes the template route.
        if (info.getNewsType().equals("url")) {
            schoolview.loadUrl(info.getUrl());
        } else {
            // Every value is HTML-escaped before it enters the template, so characters like < and
            // & show as text. Newlines in the content become line breaks, and no content leaves the
            // body empty. The four %s take the title, read count, picture tag and body, in that
            // order. The page is handed over as it is, so no # or % in it cuts or garbles it.
            schoolview.loadDataWithBaseURL(null, String.format(htmlURlStr, htmlText(info.getTitle()), htmlText(info.getClickCount()),
                    imgHtml_head + htmlText(info.getPicture()) + imgHtml_body,
                    TextUtils.htmlEncode(info.getContent() != null ? info.getContent() : "").replace("\n", "<Br/>")),
                    "text/html", "utf-8", null);
        }
    }

    /**
     * String.valueOf turns a number into its digits and a null into the text null, so the read
     * count can be passed as any type before escaping.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * 活动详情初始化
     */
    private void InitW() {
        schoolview = (ProgressWebView) findViewById(R.id.schoolview);
        webSettings = schoolview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The database and the app cache share one folder under the app's private files directory.
        String databasePath = getFilesDir().getAbsolutePath() + "/webview_cache";
        webSettings.setDatabasePath(databasePath);
        webSettings.setAppCachePath(databasePath);
        webSettings.setAppCacheEnabled(true);
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity's own pause, just as onDestroy destroys it
        // before the activity's own destroy.
        schoolview.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView paused in onPause runs again.
        schoolview.onResume();
    }

    @Override
    protected void onDestroy() {
        schoolview.destroy();
        super.onDestroy();
    }
}
