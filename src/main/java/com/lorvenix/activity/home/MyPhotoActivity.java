/*
 * Shows the logged-in member's album as a paged pull-to-refresh grid and lets the member add or
 * delete photos. getPicture asks the server for the page held in pageIndex, and setPictures merges
 * the answer into the photos list, which the adapter reads directly. A new photo comes from the
 * camera (photo) or the picture picker, passes through Bimp.paths to PublishedActivity, and its
 * ADD_PHOTO result reloads page 1. A delete from the adapter calls the server first and then drops
 * the matching entry from the local list.
 */
package com.lorvenix.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lorvenix.activity.community.Bimp;
import com.lorvenix.activity.community.PublishedActivity;
import com.lorvenix.activity.community.TopicPicSelectActivity;
import com.lorvenix.adapter.MyGridAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.D_Photo;
import com.lorvenix.data.D_photoListHlr;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.AppUtils;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.PhotoPopupWindows;
import com.lorvenix.view.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

// 我的相册
public class MyPhotoActivity extends MyBaseActivity {

	/**
	 * Request code for the camera; its result adds the captured file path to Bimp.paths.
	 */
	private final static int TAKE_PICTURE = 1; // 拍照
	private final static int SELECT_PICTURE = 2;// 选择本地图
	/**
	 * Request code for PublishedActivity; a RESULT_OK answer to it reloads the album from page 1.
	 */
	private final static int ADD_PHOTO=10;//添加图片成功刷新列表


	private TitleBar titleBar;
	private PullToRefreshGridView photoList;// 显示相册图片网格
	private MyGridAdapter adapter;
	/**
	 * The same list object is handed to the adapter in initView, so changing it and calling
	 * notifyDataSetChanged is how the grid is updated.
	 */
	private List<D_Photo> photos;
	private ImageView noneView;
	/**
	 * One-based page number sent to the server; pull-down resets it to 1 and pull-up raises it.
	 */
	private int pageIndex = 1;
	/**
	 * Set by photo() before the camera starts and read back in onActivityResult, because the
	 * camera writes to this file and the result does not carry its path.
	 */
	private String path; // 拍照图片存放地址

	private PhotoPopupWindows photowindows; // 上传照片弹出框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo);
		initBar();
		initView();
		getPicture(0);
	}

	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("我的相册");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {

			@Override
			public void onClick() {
				// Delete mode is switched off before leaving, the same step showPopup takes before
				// opening the popup.
				adapter.setDeleteState(false);
				adapter.notifyDataSetChanged();
				MyPhotoActivity.this.finish();
			}
		});
		titleBar.setRightRightBt(R.string.moretwo);
		titleBar.setOnRightRightClickListener(new TitleBar.OnRightRightClickListener() {

			@Override
			public void onClick() {
				showPopup();

			}
		});

	}

	private void initView() {
		photoList = (PullToRefreshGridView) findViewById(R.id.photo);
		// BOTH enables pull-down to reload and pull-up to fetch the next page.
		photoList.setMode(PullToRefreshBase.Mode.BOTH);
		photoList.getRefreshableView().setSelector(
				new ColorDrawable(Color.TRANSPARENT));
		photoList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				pageIndex = 1;
				getPicture(1);
				noneView.setVisibility(View.GONE); // 提示图片不显示
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// The page advances before the request; setPictures steps it back if that page
				// fails or comes back empty.
				pageIndex++;
				getPicture(1);
			}
		});
		noneView = (ImageView) findViewById(R.id.noneview); // 提示图片
		photos = new ArrayList<D_Photo>();
		adapter = new MyGridAdapter(this);
		adapter.setList(photos);
		photoList.setAdapter(adapter);
		adapter.setDeleteListener(new MyGridAdapter.DeleteListener() {

			@Override
			public void onDelete(String guid) {
				if (guid != null) {
					deletePhoto(guid);
				}
			}
		});
		// Image loading is paused while the grid scrolls and while it flings.
		photoList.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));
	}

	/**
	 *
	 * @param type
	 *            0为进入加载，1为刷新加载
	 */
	private void getPicture(int type) {
		if (type == 0) {
			// Only the first load shows the blocking dialog; refreshes rely on the pull indicator.
			// onCompleted dismisses it.
			DialogUtils.dialogShow(this, "");
		}
		TaskUtils.GetPhotoList(pageIndex + "",
				App.getInstance().getLoginInfo().getMemberGuid(),
				new BaseRequestCallBack() {

					@Override
					public void onError(int httpStatusCode, String result,
							HttpResponse httpResponse) {
						super.onError(httpStatusCode, result, httpResponse);
						photoList.onRefreshComplete();
						setPictures(null);
					}

					@SuppressWarnings("unchecked")
					@Override
					public <T>  void onCompleted(List<T> result) {
						photoList.onRefreshComplete();
						DialogUtils.dialogDismiss();
						if (result != null) {
							// The first element of the result is expected to be a D_photoListHlr;
							// only a successful reply with data reaches setPictures as a list,
							// every other outcome passes null.
							D_photoListHlr back = (D_photoListHlr) result.get(0);
							if (back.IsSuccess() && back.getData() != null) {
								setPictures(back.getData());
							} else {
								setPictures(null);
							}
						} else {
							setPictures(null);
						}
					}
				});
	}

	public void setPictures(List<D_Photo> list) {
		if (list != null && list.size() > 0) {
			// On page 1 the new photos replace the old ones; later pages append. A null or empty
			// list leaves the grid unchanged, steps a later page back to be asked for again, and
			// updates the placeholder.
			if(pageIndex==1){
				photos.clear();
			}
			photos.addAll(list);
			adapter.notifyDataSetChanged();
		} else if (pageIndex > 1) {
			pageIndex--;
		}
		// The placeholder follows what the adapter holds after the merge, so a failed refresh over
		// an existing grid still hides it.
		if (adapter.getCount() > 0) {
			noneView.setVisibility(View.GONE);
		} else {
			noneView.setVisibility(View.VISIBLE);
		}
	}

	public void photo() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		StringBuffer sDir = new StringBuffer();
		// Photos go under MyPicture on external storage when AppUtils reports an SD card,
		// otherwise under the system root directory.
		if (AppUtils.hasSDcard()) {
			sDir.append(Environment.getExternalStorageDirectory()
					+ "/MyPicture/");
		} else {
			String dataPath = Environment.getRootDirectory()
					.getPath();
			sDir.append(dataPath + "/MyPicture/");
		}
		File fileDir = new File(sDir.toString());
		if (!fileDir.exists())
			fileDir.mkdirs();
		// The file is named after the current time in milliseconds, for example 1700000000000.jpg,
		// so each capture gets its own name.
		File file = new File(fileDir, String.valueOf(System
				.currentTimeMillis())
				+ ".jpg");
		path = file.getPath();
		Uri imageUri = Uri.fromFile(file);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				imageUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);

	}



	private void showPopup() {
		adapter.setDeleteState(false);
		adapter.notifyDataSetChanged();
		// The popup is built on the first call and reused afterwards; both branches show it
		// anchored to the title bar.
		if (photowindows == null) {
			photowindows = new PhotoPopupWindows(this,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 照相
							photo();
							photowindows.dismiss();
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 相册
							Intent intent = new Intent(
									MyPhotoActivity.this,
									TopicPicSelectActivity.class);
							startActivityForResult(intent, SELECT_PICTURE);
							photowindows.dismiss();
						}
					});
			photowindows.Show(titleBar);
		} else {
			photowindows.Show(titleBar);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// The new photo is added only on success and while fewer than Bimp.max paths
			// are pending.
			if (Bimp.paths.size() < Bimp.max && resultCode == RESULT_OK) {
				Bimp.paths.add(path);
			}
			// Whether or not a new shot was added, the publish screen opens whenever Bimp.paths
			// holds any pending path.
			if (Bimp.paths.size() > 0) {
				PublishedActivity.StartPublishedActivity(this,1,"",ADD_PHOTO);
			}
			break;
		case SELECT_PICTURE:
			// The picker returns no data here; the publish screen opens only if Bimp.paths holds
			// any pending path.
			if (Bimp.paths.size() > 0) {
				PublishedActivity.StartPublishedActivity(this, 1,"", ADD_PHOTO);
			}
			break;
		case ADD_PHOTO:
			if(resultCode==RESULT_OK){
				pageIndex=1;
				getPicture(0);
			}
			break;

		default:
			break;
		}
	}

	private void deletePhoto(final String photoGuid) {
		DialogUtils.dialogShow(MyPhotoActivity.this);
		TaskUtils.DeletePhotoList(photoGuid, new BaseRequestCallBack() {

			@SuppressWarnings("unchecked")
			@Override
			public <T>  void onCompleted(List<T> result) {
				DialogUtils.dialogDismiss();
				if(result!=null){
					// Only a successful server reply removes the photo locally; a null result or a
					// failed reply shows a toast and leaves the grid as it was.
					D_photoListHlr baseResult=(D_photoListHlr) result.get(0);
					if(baseResult!=null&&baseResult.IsSuccess()){
						deleteList(photoGuid);
					}else{
						App.getInstance().showToast("删除失败");
					}
				}else{
					App.getInstance().showToast("删除失败");
				}
			}
		});
	}

	private void deleteList(String photoGuid) {
		for(int i=0;i<photos.size();i++){
			// Each entry whose guid matches photoGuid is removed, then the grid and the
			// placeholder are refreshed the same way setPictures does.
			if(photos.get(i).getPhotoGuid().equals(photoGuid)){
				photos.remove(i);
			}
		}
		adapter.notifyDataSetChanged();
		if (adapter.getCount() > 0) {
			noneView.setVisibility(View.GONE);
		} else {
			noneView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

}
