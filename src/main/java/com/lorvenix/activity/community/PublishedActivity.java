/*
 * Publishes either a class topic or an album upload, built from the text box and the shared
 * Bimp.paths list. The grid shows Bimp.paths followed by an add cell. Tapping the add cell opens
 * TopicPicSelectActivity, which appends to Bimp.paths itself, so onActivityResult only redraws the
 * grid. sent() checks the input, turns the paths into Files and hands them to TaskUtils with one
 * callback; on success that callback broadcasts, sets RESULT_OK and finishes. finish() is
 * overridden to clear Bimp.paths, so every later visit starts with no pictures.
 */
package com.lorvenix.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

/**
 * Publishes a note: text plus the pictures held in Bimp.paths. On success the caller gets
 * RESULT_OK and the community tab is told to reload its topics. Bimp.paths is emptied whenever this
 * screen closes.
 */
public class PublishedActivity extends MyBaseActivity {
	/**
	 * Intent extra keys written by StartPublishedActivity and read back in onCreate.
	 */
	public static final String TYPE = "type";
	public static final String CLASSGUID = "classguid";
	/**
	 * Request code for the picture picker; onActivityResult compares against it to know when to
	 * redraw the grid.
	 */
	private static final int SELECT_PICTURE = 1;

	private TitleBar titleBar;
	private EditText contenttx;
	private GridView picGrid;
	private PicAdapter adapter;
	/**
	 * 0 publishes a class topic from the community page; 1 uploads pictures from the personal
	 * album, where the pictures are required and the text is optional.
	 */
	private int type;
	/**
	 * Null when the extra is absent; sent() then sends an empty string in its place.
	 */
	private String classGuid;
	/**
	 * Guards against double sending, as in TopicCommentAddActivity.
	 */
	private boolean isSenting = false;

	/**
	 * Opens the publish screen for a result; the caller reloads when it gets RESULT_OK.
	 *
	 * @param activity
	 * @param type 0 class topic, 1 personal album
	 * @param classGuid the class of the topic, empty for the album
	 * @param requestCode
	 */
	public static void StartPublishedActivity(Activity activity, int type,
			String classGuid, int requestCode) {
		Intent intent = new Intent(activity, PublishedActivity.class);
		intent.putExtra(TYPE, type);
		intent.putExtra(CLASSGUID, classGuid);
		// Started for a result so the caller's onActivityResult sees the RESULT_OK set in the
		// success callback.
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_published);
		// A missing type extra falls back to 0, the class topic mode.
		type = getIntent().getIntExtra(TYPE, 0);
		classGuid = getIntent().getStringExtra(CLASSGUID);
		initBar();
		initView();
	}

	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		// Only type 1 gets the upload title; every other value shows the publish title.
		titleBar.setBarTitle(type == 1 ? "上传照片" : "发布动态");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
		// Repeated taps on the send button while a send is in flight return early inside sent()
		// through isSenting.
		titleBar.setRightRightTextBt("发送");
		titleBar.setOnRightRightTextClickListener(new TitleBar.OnRightRightTextClickListener() {
			@Override
			public void onClick() {
				sent();
			}
		});
	}

	private void initView() {
		contenttx = (EditText) findViewById(R.id.published_text);
		picGrid = (GridView) findViewById(R.id.published_pics);
		adapter = new PicAdapter();
		picGrid.setAdapter(adapter);
		picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cell after the pictures adds more; tapping a picture takes it out.
				if (position == Bimp.paths.size()) {
					// The position equals the size only for the add cell, and getCount adds that
					// cell only while fewer than Bimp.max are chosen; with 9 pictures every
					// position is a picture.
					startActivityForResult(new Intent(PublishedActivity.this,
							TopicPicSelectActivity.class), SELECT_PICTURE);
				} else {
					// Removing by position shifts later pictures one cell left, and redrawing
					// brings the add cell back once the count drops below Bimp.max.
					Bimp.paths.remove(position);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void sent() {
		// The text is trimmed, so text made only of spaces counts as empty in the checks below.
		String content = contenttx.getEditableText().toString().trim();
		if (isSenting) {
			return;
		}
		// Album mode needs at least one picture, whatever the text holds.
		if (type == 1 && Bimp.paths.size() == 0) {
			App.getInstance().showToast("请选择图片");
			return;
		}
		// In topic mode, text alone or pictures alone are enough; empty text with one picture
		// passes.
		if (content.length() == 0 && Bimp.paths.size() == 0) {
			App.getInstance().showToast("请输入内容");
			return;
		}
		// Files are built in the order the pictures were chosen.
		List<File> files = new ArrayList<File>();
		for (String path : Bimp.paths) {
			files.add(new File(path));
		}
		// The flag is set only after every check passes, so a rejected attempt never blocks a
		// later one.
		isSenting = true;
		DialogUtils.dialogShow(this, "发送中...");
		BaseRequestCallBack callBack = new BaseRequestCallBack() {
					@Override
					public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
						super.onError(httpStatusCode, result, httpResponse);
						// Clearing the flag here lets the user press send again after a failed
						// request.
						isSenting = false;
					}

					@Override
					public <T> void onCompleted(List<T> result) {
						DialogUtils.dialogDismiss();
						// The flag is cleared for every reply, so a failed reply also allows a new
						// attempt.
						isSenting = false;
						// Only the first element is read; a null or empty list counts as a failed
						// send.
						BaseResult back = result == null || result.size() == 0 ? null
								: (BaseResult) result.get(0);
						if (back != null) {
							// The server's tips are shown for both successful and refused replies.
							App.getInstance().showToast(back.getTips());
							if (back.IsSuccess()) {
								// The community tab reloads its topics on this broadcast.
								LocalBroadcastManager.getInstance(PublishedActivity.this).sendBroadcast(
										new Intent("com.lorvenix.connect.SEND_COMMUNITY"));
								setResult(RESULT_OK);
								// Goes through the overridden finish(), so Bimp.paths is emptied
								// before the screen closes.
								finish();
							}
						} else {
							App.getInstance().showToast("发送失败");
						}
					}
				};
		// The album's pictures go up as photos of the child, with the text as their notes.
		if (type == 1) {
			// PicType "2" is used for album uploads; FaceCollectActivity sends "3" for face
			// photos.
			TaskUtils.UploadPic(files, content, "2", callBack);
		} else {
			TaskUtils.AddBBSNoteInfo(files, content, classGuid == null ? "" : classGuid, callBack);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The resultCode is not checked. The picker changes Bimp.paths only when Done is pressed,
		// so redrawing after a plain back is harmless.
		if (requestCode == SELECT_PICTURE) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void finish() {
		// Clearing happens here, rather than in a button handler, so the title bar's back, the
		// system back and a successful send all empty the shared list.
		Bimp.paths.clear();
		super.finish();
	}

	/**
	 * The chosen pictures, then an add cell while fewer than Bimp.max are chosen.
	 */
	private class PicAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// With 3 paths the grid has 4 cells (3 pictures plus the add cell). With 9 paths, at
			// the default max, it has 9 cells and no add cell.
			return Bimp.paths.size() < Bimp.max ? Bimp.paths.size() + 1 : Bimp.paths.size();
		}

		@Override
		public Object getItem(int position) {
			// The add cell has no item, so it yields null.
			return position < Bimp.paths.size() ? Bimp.paths.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every cell this adapter creates is an ImageView, so a recycled convertView can be
			// cast directly.
			ImageView image = (ImageView) convertView;
			if (image == null) {
				image = new ImageView(PublishedActivity.this);
				// Converts 80dp to pixels for the cell height; the width fills the grid column.
				int size = (int) (80 * getResources().getDisplayMetrics().density);
				image.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, size));
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			if (position < Bimp.paths.size()) {
				ImageLoader.getInstance().displayImage("file://" + Bimp.paths.get(position), image);
			} else {
				// A recycled cell may still be loading an earlier picture; cancelling stops that
				// load from replacing the add icon.
				ImageLoader.getInstance().cancelDisplayTask(image);
				image.setImageResource(android.R.drawable.ic_input_add);
			}
			return image;
		}
	}
}
