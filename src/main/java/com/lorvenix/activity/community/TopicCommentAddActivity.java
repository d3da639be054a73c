/*
 * A screen for writing one comment on the topic whose id arrives in the launching intent. The send
 * button trims the text and submits it through TaskUtils, and a flag blocks a second submission
 * until the request succeeds or fails. On success it broadcasts a local COMMENT_ADD intent with
 * type "comment" and change 1. It then returns RESULT_OK with the original position and an
 * addcomment flag, and closes with a slide-down exit animation.
 */
package com.lorvenix.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.util.List;

import org.apache.http.HttpResponse;

public class TopicCommentAddActivity extends MyBaseActivity{
	private TitleBar titleBar;
	private EditText commenttx;
	public static final String TOPICGID = "topicid";
	private String topicId;
	public static final String POSITION = "position";
	private int position;
	/**
	 * The flag is set before a send starts and cleared in both callbacks, so taps made while a
	 * request is pending submit nothing and show no prompt.
	 */
	boolean isSenting=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topicaddcom);
		topicId = getIntent().getStringExtra(TOPICGID);
		// The position is echoed back in the result intent and defaults to 0 when the launcher
		// passes none.
		position = getIntent().getIntExtra(POSITION, 0);
		initBar();
		initView();
	}
	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("添加评论");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {

			@Override
			public void onClick() {
				finish();
			}
		});
		titleBar.setRightRightTextBt("发送");
		titleBar.setOnRightRightTextClickListener(new TitleBar.OnRightRightTextClickListener() {

			@Override
			public void onClick() {
				Sent();
			}
		});
	}
	private void initView(){
		commenttx=(EditText)findViewById(R.id.commenttx);
	}
	private void Sent(){
		String content=commenttx.getEditableText().toString().trim();
		// Whitespace-only input trims to length 0 and is rejected in the same way as empty input.
		if(content.length()>0&&!isSenting){
			isSenting=true;
			TaskUtils.AddBBSNoteReturn(topicId, content, new BaseRequestCallBack(){
				@Override
				public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
					super.onError(httpStatusCode, result, httpResponse);
					isSenting=false;
				}
				@Override
				public <T> void onCompleted(List<T> result) {
					// The first element is taken to be a BaseResult, and a null element is
					// reported to the user as a failed reply.
					BaseResult back=(BaseResult) result.get(0);
					isSenting=false;
					if(back!=null){
						App.getInstance().showToast(back.getTips());
						if (back.IsSuccess()) {
							// Receivers of this action get the topic guid, with change 1 marking
							// one comment added.
							Intent addintent = new Intent("com.lorvenix.home.Action.COMMENT_ADD");
							addintent.putExtra("guid", topicId);
							addintent.putExtra("type", "comment");
							addintent.putExtra("change", 1);
							LocalBroadcastManager.getInstance(TopicCommentAddActivity.this).sendBroadcast(addintent);
							Intent intent = new Intent();
							intent.putExtra(POSITION, position);
							intent.putExtra("addcomment", true);
							// The caller reads addcomment to raise its comment count and reload
							// the first page.
							setResult(RESULT_OK, intent);
							finish();
						}
					}else{
						App.getInstance().showToast("回复失败");
					}
					
				}
			});
		}else{
			// This prompt appears only for empty input, because a tap made during a pending send
			// is ignored without a message.
			if(!isSenting){
				App.getInstance().showToast("请输入评论");
			}
		}
	}
	@Override
	public void finish() {
		super.finish();
		// The exit animation runs on every path that closes the screen, including the title bar's
		// back button and a successful send.
		overridePendingTransition(0, R.anim.push_bottom_out);
	}
}
