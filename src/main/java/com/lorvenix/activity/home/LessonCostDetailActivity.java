/*
 * Fetches a course receipt by memberCourseGuid through TaskUtils.GetCourseAnnal and loads the
 * returned HTML address into a progress web view. A missing guid ends the screen at once. Each
 * failure path shows an empty-state image, and tapping that image hides it and repeats the
 * request. A response that reports failure removes that tap handler. initView must run before
 * getTicketInfo, because the callback touches noneView and schoolview.
 */
package com.lorvenix.activity.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.LessonRecordCardBack;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.ProgressWebView;
import com.lorvenix.view.TitleBar;

import java.util.List;

import org.apache.http.HttpResponse;

/**
 * 小票详情 显示课程小票
 *
 */
public class LessonCostDetailActivity extends MyBaseActivity {
	
	/**
	 * Intent extra key; LessonCostActivity writes the same literal when opening this screen.
	 */
	public static final String MEMBERCOURSEGUID="memberCourseGuid";
	
	//标题栏
	private TitleBar titleBar;
	
	private String memberCourseGuid;
	
	private ProgressWebView schoolview;
	private WebSettings webSettings;
	private ImageView noneView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolvisit);
		
		memberCourseGuid=getIntent().getStringExtra(MEMBERCOURSEGUID);
		// Without a guid nothing can be requested, so the activity closes before any view is set
		// up.
		if(memberCourseGuid==null){
			App.getInstance().showToast("获取小票信息失败");
			finish();
			return;
		}
		
		initBar();
		initView();
		getTicketInfo();
	}
	
	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("小票详情");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
	}
	
	private void getTicketInfo(){
		DialogUtils.dialogShow(this);
		TaskUtils.GetCourseAnnal(memberCourseGuid,new BaseRequestCallBack() {
			@SuppressWarnings("unchecked")
			public <T> void onCompleted(List<T> data) {
				DialogUtils.dialogDismiss();
				if(data!=null){
					// Only the first element is read, as the receipt wrapper.
					LessonRecordCardBack card=(LessonRecordCardBack) data.get(0);
					if(card!=null){
						if (card.IsSuccess()) {
							setContent(card);
						} else {
							noneView.setVisibility(View.VISIBLE);
							// Clearing the listener means a later tap no longer retries. Retry
							// stays available after null data, a null card or onError.
							noneView.setOnClickListener(null);
						}
					}else{
						noneView.setVisibility(View.VISIBLE);
					}
				}else{
					noneView.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onError(int statusCode, String responseString,
					HttpResponse httpResponse) {
				super.onError(statusCode, responseString, httpResponse);
				noneView.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		noneView=(ImageView) findViewById(R.id.noneview);
		// Tapping the placeholder hides it and reissues the request, and getTicketInfo shows the
		// loading dialog again.
		noneView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				noneView.setVisibility(View.GONE);
				getTicketInfo();
			}
		});
		schoolview = (ProgressWebView) findViewById(R.id.schoolview);
		webSettings = schoolview.getSettings();
		// 让WebView能够响应JavaScript
		webSettings.setJavaScriptEnabled(true);
		
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 优先加载缓存
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// One directory under the app's internal files holds both the web database and the
		// app-cache storage.
		String cacheDirPath = getFilesDir().getAbsolutePath() + "/webview_cache";
		webSettings.setDatabasePath(cacheDirPath);
		webSettings.setAppCachePath(cacheDirPath);
		webSettings.setAppCacheEnabled(true);
	}
	
	private void setContent(LessonRecordCardBack card){
		// The getCourseHtml value is passed to loadUrl, so it must be an address the web view can
		// open, not raw markup.
		schoolview.loadUrl(card.getCourseHtml());
	}
}
