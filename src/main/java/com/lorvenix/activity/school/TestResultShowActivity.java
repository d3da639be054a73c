/*
 * Shows a result page in a web view, loading the URL carried by the TestResultBack passed in the
 * launching Intent under RESULT. onCreate must read the extra and run initView before setResult,
 * because setResult uses both result and webView. A load failure reported by ProgressWebView
 * reveals an error image. Tapping that image hides it and calls setResult again to retry the same
 * URL.
 */
package com.lorvenix.activity.school;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.data.TestResultBack;
import com.lorvenix.home.R;
import com.lorvenix.view.ProgressWebView;
import com.lorvenix.view.TitleBar;

public class TestResultShowActivity extends MyBaseActivity {

	private ProgressWebView webView;
	private WebSettings webSettings;
	private TitleBar titleBar;
	private ImageView errorImage;
	private TestResultBack result;
	/**
	 * Intent extra key; the caller puts a Serializable TestResultBack under it, and without it
	 * result is null and nothing is loaded.
	 */
	public static final String RESULT = "result";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_result_show);
		result = (TestResultBack) getIntent().getSerializableExtra(RESULT);
		initBar();
		initView();
		setResult();
	}

	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("智汇测评");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {

			@Override
			public void onClick() {
				finish();
			}
		});
	}

	private void setResult() {
		// With no result or no URL no load is attempted, so the page stays blank and the error
		// image is not shown either.
		if (result != null && result.getUrl() != null) {
			webView.loadUrl(result.getUrl());
		}
	}

	private void initView() {
		webView = (ProgressWebView) findViewById(R.id.test_result);
		errorImage = (ImageView) findViewById(R.id.error_image);
		findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Cached content is used whenever present, even if stale; the network is used only when
		// nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// Database storage and app-cache storage share this one directory inside the app's private
		// files directory.
		String cacheDirPath = getFilesDir().getAbsolutePath() + "/webview_cache";
		webSettings.setDatabasePath(cacheDirPath);
		webSettings.setAppCachePath(cacheDirPath);
		webSettings.setAppCacheEnabled(true);
		/* 关闭Webview中缩放按钮 */
		webSettings.setDisplayZoomControls(false);

		webView.setListener(new ProgressWebView.onLoadFailListener() {

			@Override
			public void onloadFail(int errorNo) {
				errorImage.setVisibility(View.VISIBLE);
			}
		});
		// 点击错误图片重新加载
		errorImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				errorImage.setVisibility(View.GONE);
				setResult();
			}
		});
	}
}
