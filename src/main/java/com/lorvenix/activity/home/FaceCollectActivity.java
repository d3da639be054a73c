/*
 * Takes a face photo of the member, either from the camera into a fresh temp file or from the
 * picker intent that SelfInfoActivity supplies. Both routes return through onActivityResult, which
 * resolves a file path, checks it with FileUtils.getFileByPath, stores it in facePath and previews
 * it. The upload button sends that one file with FACE_PIC_TYPE and closes the screen on success.
 * The popup offering camera or album is built on first use and reused.
 */
package com.lorvenix.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.activity.other.SelfInfoActivity;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.FileUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.PhotoPopupWindows;
import com.lorvenix.view.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 人脸采集. A face photo of the member is taken or picked, previewed, and uploaded with
 * TaskUtils.UploadPic.
 */
public class FaceCollectActivity extends MyBaseActivity {
	/**
	 * The two request codes tell onActivityResult whether the path comes from cameraPath or from
	 * the returned Uri.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	/**
	 * PicType sent with the face photo; SelfInfoActivity sends "1" for the user icon.
	 */
	private static final String FACE_PIC_TYPE = "3";

	private TitleBar titleBar;
	private TextView memberName;
	private ImageView faceImg;
	private Button upload;
	private PhotoPopupWindows photowindows;
	/**
	 * Where the camera writes; set before the camera starts.
	 */
	private String cameraPath;
	/**
	 * The photo chosen for upload, or null while none is chosen.
	 */
	private String facePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face_collect);
		initBar();
		initView();
	}

	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("人脸采集");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
	}

	private void initView() {
		memberName = (TextView) findViewById(R.id.face_member);
		faceImg = (ImageView) findViewById(R.id.face_img);
		upload = (Button) findViewById(R.id.face_upload);
		// The name comes from the stored login info; a null name is shown as empty text.
		String name = App.getInstance().getLoginInfo().getMemberName();
		memberName.setText(name == null ? "" : name);
		faceImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopup();
			}
		});
		upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upLoadFace();
			}
		});
	}

	private void showPopup() {
		// The popup is built once, on the first tap, and reused for every later tap.
		if (photowindows == null) {
			photowindows = new PhotoPopupWindows(this, new View.OnClickListener() {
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
					startActivityForResult(SelfInfoActivity.getPickPhotoIntent(), IMAGE_REQUEST_CODE);
					photowindows.dismiss();
				}
			});
		}
		photowindows.Show(titleBar);
	}

	private void photo() {
		// The file name is made unique from the current time in milliseconds under the app's temp
		// folder. It is kept in a field because the camera writes to EXTRA_OUTPUT and its result
		// does not carry the path.
		cameraPath = FileUtils.getUniqueFileName(FileUtils.getFilePath(this, "/temp"),
				System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
		startActivityForResult(intent, CAMERA_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or shot keeps the earlier facePath and preview.
		if (resultCode != RESULT_OK) {
			return;
		}
		String path = null;
		if (requestCode == CAMERA_REQUEST_CODE) {
			path = cameraPath;
		} else if (requestCode == IMAGE_REQUEST_CODE && data != null && data.getData() != null) {
			path = FileUtils.uriToFilePath(this, data.getData());
		}
		// When getFileByPath returns null, the toast shows and facePath keeps its earlier value.
		if (FileUtils.getFileByPath(path) == null) {
			App.getInstance().showToast("选择图片文件出错");
			return;
		}
		facePath = path;
		ImageLoader.getInstance().displayImage("file://" + facePath, faceImg);
	}

	private void upLoadFace() {
		// The file is resolved again at upload time, so a photo deleted since it was chosen is
		// caught here.
		File file = FileUtils.getFileByPath(facePath);
		if (file == null) {
			App.getInstance().showToast("请先选择照片");
			return;
		}
		List<File> files = new ArrayList<File>();
		files.add(file);
		DialogUtils.dialogShow(this, "上传中...");
		// A face photo carries no notes, so the text is empty.
		TaskUtils.UploadPic(files, "", FACE_PIC_TYPE, new BaseRequestCallBack() {
			@Override
			public <T> void onCompleted(List<T> result) {
				DialogUtils.dialogDismiss();
				BaseResult back = result == null || result.size() == 0 ? null
						: (BaseResult) result.get(0);
				// A missing reply counts as an upload failure; a successful reply also closes the
				// screen.
				if (back == null) {
					App.getInstance().showToast("上传失败");
				} else if (back.IsSuccess()) {
					App.getInstance().showToast("上传成功");
					finish();
				} else if (back.getTips() != null) {
					App.getInstance().showToast(back.getTips());
				}
			}
		});
	}
}
