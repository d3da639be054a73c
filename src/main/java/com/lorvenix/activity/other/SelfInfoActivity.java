/*
 * Account screen that shows the logged-in user's profile from App.getInstance().getLoginInfo() and
 * routes edits elsewhere. The sex, nickname, birth date and mail rows open ModifyInfoActivity with
 * an "id" extra; the phone row opens ChangePhoneActivity. The avatar row opens a popup to take a
 * photo or pick an image. Each choice returns through onActivityResult, is cropped into a temp
 * file whose path is held in headFilePath, and is then sent by upLoadPic. A successful upload
 * stores the new icon address, clears cached copies, reloads the avatar and broadcasts
 * com.lorvenix.connect.CHANGE_USER_INFO, which makes this screen's receiver redraw the fields.
 */
package com.lorvenix.activity.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.data.LoginInfo;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.FileUtils;
import com.lorvenix.utils.ImageListener.MyHeadLoadingListener;
import com.lorvenix.utils.PicturesUtils;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.CircleImageView;
import com.lorvenix.view.PhotoPopupWindows;
import com.lorvenix.view.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelfInfoActivity extends MyBaseActivity implements View.OnClickListener {
	private RelativeLayout imglayout, sexlayout, nikelayout, birthlayout,
			maillayout, phonelayout;
	private TextView sex, nike, birth, mail, phone;
	private CircleImageView infoimg;
	private TitleBar titleBar;
	/**
	 * Request codes that onActivityResult uses to tell gallery, camera and crop results apart;
	 * they must stay distinct.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;// 拍照
	private static final int CROP_REQUEST_CODE = 2;// 裁剪
	private PhotoPopupWindows photowindows;
	/**
	 * Target file of the crop step. It is set just before a crop is started and read when the crop
	 * result arrives; while it is null, crop results are ignored.
	 */
	private String headFilePath;
	private LocalBroadcastManager mLocalBroadcastManager;
	/**
	 * Created at construction so it exists before onCreate registers it.
	 */
	private ChangeReciver changeReciver = new ChangeReciver();

	public class ChangeReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// Only the one action is registered in onCreate, so this check passes for every
			// broadcast received.
			if (intent.getAction().equals("com.lorvenix.connect.CHANGE_USER_INFO")) {
				initTextView();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selfinfo);
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lorvenix.connect.CHANGE_USER_INFO");
		mLocalBroadcastManager.registerReceiver(changeReciver, intentFilter);
		initBar();
		initView();
		// Must run after initView, since it uses the views found there; the receiver calls it
		// again to redraw after profile changes.
		initTextView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocalBroadcastManager.unregisterReceiver(changeReciver);
	}

	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("账号管理");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
	}

	private void initView() {
		infoimg = (CircleImageView) findViewById(R.id.infoimg);
		imglayout = (RelativeLayout) findViewById(R.id.imglayout);
		sexlayout = (RelativeLayout) findViewById(R.id.sexlayout);
		nikelayout = (RelativeLayout) findViewById(R.id.nikelayout);
		birthlayout = (RelativeLayout) findViewById(R.id.birthlayout);
		maillayout = (RelativeLayout) findViewById(R.id.maillayout);
		phonelayout = (RelativeLayout) findViewById(R.id.phonelayout);
		sex = (TextView) findViewById(R.id.infosex);
		nike = (TextView) findViewById(R.id.infonick);
		birth = (TextView) findViewById(R.id.infobirth);
		mail = (TextView) findViewById(R.id.infomail);
		phone = (TextView) findViewById(R.id.infophone);
	}

	private void initTextView() {
		// Click listeners are set here rather than in initView, so each redraw sets the same
		// listener again.
		imglayout.setOnClickListener(this);
		sexlayout.setOnClickListener(this);
		nikelayout.setOnClickListener(this);
		birthlayout.setOnClickListener(this);
		maillayout.setOnClickListener(this);
		phonelayout.setOnClickListener(this);
		// Each text field is shown through StringUtil.getText with the same fallback text.
		sex.setText(StringUtil.getText(App.getInstance().getLoginInfo()
				.getSex(), "无"));
		nike.setText(StringUtil.getText(App.getInstance().getLoginInfo()
				.getUserName(), "无"));
		String birthtx = StringUtil.getText(App.getInstance().getLoginInfo()
				.getBirthdate(), "无");
		// This specific birth date value is displayed as the fallback text too, like a missing
		// date.
		if (birthtx.equals("1900-01-01")) {
			birthtx = "无";
		}
		birth.setText(birthtx);
		mail.setText(StringUtil.getText(App.getInstance().getLoginInfo()
				.getEmail(), "无"));
		// Only an 11-character number is masked, keeping the first 3 and last 4 characters; for
		// example "abcdefghijk" becomes "abc****hijk". Any other length shows the fallback text.
		if (!App.getInstance().getLoginInfo().getMobile().equals("")
				&& App.getInstance().getLoginInfo().getMobile().length() == 11) {
			String s = App.getInstance().getLoginInfo().getMobile()
					.substring(0, 3);
			String e = App.getInstance().getLoginInfo().getMobile()
					.substring(7, 11);
			phone.setText(s + "****" + e);
		} else {
			phone.setText("无");
		}
		ImageLoader.getInstance().displayImage(
				App.getInstance().getLoginInfo().getUserIcon(), infoimg,
				new MyHeadLoadingListener(infoimg));
	}

	@Override
	public void onClick(View view) {
		int key = view.getId();
		// Built once for the four ModifyInfoActivity rows; the "id" extra tells that screen which
		// field to edit.
		Intent intent = new Intent(this, ModifyInfoActivity.class);
		switch (key) {
		case R.id.imglayout:
			// 设置头像
			if (photowindows == null) {
				photowindows = new PhotoPopupWindows(this,
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								getImageFromCamera();
								photowindows.dismiss();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								final Intent intent = getPickPhotoIntent();
								SelfInfoActivity.this.startActivityForResult(
										intent, IMAGE_REQUEST_CODE);
								photowindows.dismiss();
							}
						});
			}
			photowindows.Show(imglayout);
			break;
		case R.id.sexlayout:
			intent.putExtra("id", "sex");
			startActivity(intent);
			break;
		case R.id.nikelayout:
			intent.putExtra("id", "nike");
			startActivity(intent);
			break;
		case R.id.birthlayout:
			intent.putExtra("id", "birth");
			startActivity(intent);
			break;
		case R.id.maillayout:
			intent.putExtra("id", "mail");
			startActivity(intent);
			break;
		case R.id.phonelayout:
			startActivity(new Intent(this, ChangePhoneActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Starts the camera only when external storage is mounted; otherwise it just shows a toast.
	 */
	protected void getImageFromCamera() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Intent getImageByCamera = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(getImageByCamera, CAMERA_REQUEST_CODE);
		} else {
			App.getInstance().showToast("请插入内存卡");
		}
	}

	public static Intent getPickPhotoIntent() {
		Intent intent = new Intent();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent.setAction(Intent.ACTION_GET_CONTENT);
		} else {
			intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
		}
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		return intent;
	}

	/**
	 * 裁剪图片
	 * 
	 * @param inputuri
	 * @param outputuri
	 */
	private void cropPhoto(Uri inputuri, Uri outputuri) {
		// The cropper writes to outputuri, and its result comes back under CROP_REQUEST_CODE,
		// which triggers the upload.
		Intent intent = PicturesUtils.gotoCropPhotoIntent(inputuri, outputuri);
		startActivityForResult(intent, CROP_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results skip all handling but still reach super.
		if (resultCode == RESULT_OK) {
			if (requestCode == IMAGE_REQUEST_CODE) {
				if (data == null) {
					App.getInstance().showToast("选择图片路径出错");
					return;
				}
				Uri uri = data.getData();
				if (uri == null) {
					App.getInstance().showToast("选择图片文件出错");
					return;
				}
				// The picked content URI is turned into a file path and checked with
				// PicturesUtils.isPhotoFile before cropping.
				String path = FileUtils.uriToFilePath(this, uri);
				if (!PicturesUtils.isPhotoFile(path)) {
					App.getInstance().showToast("选择图片文件出错");
					return;
				}
				// The temp name is the current time in milliseconds plus the source file's
				// extension, taken from its last dot. For example, source ".../pic.png" at time
				// 1000 gives "1000.png", which is passed with the temp directory to
				// FileUtils.getUniqueFileName.
				headFilePath = FileUtils.getUniqueFileName(
						FileUtils.getFilePath(this, "/temp"),
								System.currentTimeMillis()
										+ path.substring(path
												.lastIndexOf(".")));
				Uri outputUri = Uri.parse("file:///" + headFilePath);
				cropPhoto(Uri.parse("file:///" + path), outputUri);
				// 裁剪
			} else if (requestCode == CAMERA_REQUEST_CODE) {
				if (data == null) {
					App.getInstance().showToast("选择图片路径出错");
					return;
				}
				// A camera reply may carry a content URI or, without one, only a small bitmap in
				// the "data" extra; both paths end in the same crop step.
				Uri uri = data.getData();
				String path;
				if (uri == null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						Bitmap bitmap = (Bitmap) bundle.get("data");
						// The bitmap is first written to a file so it can be cropped from a file
						// URI like the other sources.
						File imgfile = PicturesUtils.createFile(this, null,
								System.currentTimeMillis() + ".jpg", bitmap);
						path = imgfile.getAbsolutePath();
						if (!PicturesUtils.isPhotoFile(path)) {
							App.getInstance().showToast("选择图片文件出错");
							return;
						}
						headFilePath = FileUtils.getUniqueFileName(
								FileUtils.getFilePath(this, "/temp"),
										System.currentTimeMillis()
												+ path.substring(path
														.lastIndexOf(".")));
						Uri outputUri = Uri.parse("file:///" + headFilePath);
						cropPhoto(Uri.parse("file:///" + path), outputUri);
						// 裁剪
					} else {
						App.getInstance().showToast("文件出错");
					}
				} else {
					// Same handling as a gallery pick: resolve the path, check it, then crop into
					// a new temp file.
					path = FileUtils.uriToFilePath(this, uri);
					if (!PicturesUtils.isPhotoFile(path)) {
						App.getInstance().showToast("选择图片文件出错");
						return;
					}
					headFilePath = FileUtils.getUniqueFileName(
							FileUtils.getFilePath(this, "/temp"),
									System.currentTimeMillis()
											+ path.substring(path
													.lastIndexOf(".")));
					Uri outputUri = Uri.parse("file:///" + headFilePath);
					cropPhoto(Uri.parse("file:///" + path), outputUri);
					// 裁剪
				}

			} else if (requestCode == CROP_REQUEST_CODE && headFilePath != null) {
				File tempImgfile = FileUtils.getFileByPath(headFilePath);
				if (tempImgfile != null) {
					upLoadPic(tempImgfile);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends the cropped image as a one-element list under a spinner dialog; the reply callback
	 * updates the stored login info and the avatar view.
	 */
	public void upLoadPic(File imgfile) {
		if (imgfile != null) {
			DialogUtils.dialogShow(SelfInfoActivity.this, "上传中...");
			List<File> files = new ArrayList<File>();
			files.add(imgfile);
			TaskUtils.UploadPic(files, "", "1", new BaseRequestCallBack() {

				@Override
				public <T> void onCompleted(List<T> result) {
					DialogUtils.dialogDismiss();
					if (result != null) {
						BaseResult model = (BaseResult) result.get(0);
						// On success the server's tips field holds the new icon address, which is
						// saved into the shared LoginInfo.
						if (model.IsSuccess()) {
							LoginInfo info = App.getInstance().getLoginInfo();
							info.setUserIcon(model.getTips());
							App.getInstance().setLoginInfo(info);
							// Cached copies under the new address are evicted from memory and
							// disk, so the next display fetches the image again.
							MemoryCacheUtils
									.removeFromCache(
											App.getInstance().getLoginInfo()
													.getUserIcon(),
											ImageLoader.getInstance()
													.getMemoryCache());
							DiskCacheUtils
									.removeFromCache(
											App.getInstance().getLoginInfo()
													.getUserIcon(),
											ImageLoader.getInstance()
													.getDiscCache());
							try {
								Thread.sleep(500);
							} catch (Exception e) {
							}
							ImageLoader
									.getInstance()
									.displayImage(
											App.getInstance().getLoginInfo()
													.getUserIcon(),
											infoimg, new SimpleImageLoadingListener() {
												// Set in onLoadingStarted and read in
												// onLoadingComplete; records whether this load was
												// served from a cache.
												private boolean cacheFound;

												@Override
												public void onLoadingFailed(
														String imageUri,
														View view,
														FailReason failReason) {
													if (infoimg != null) {
														infoimg.setImageResource(R.drawable.head_fail);
													}
												}

												@Override
												public void onLoadingStarted(
														String imageUri, View view) {
													// Memory cache is checked first, and the disk cache
													// only on a memory miss; a disk entry counts only if
													// its file still exists.
													List<String> memCacheKeys = MemoryCacheUtils.findCacheKeysForImageUri(imageUri, ImageLoader.getInstance().getMemoryCache());
													cacheFound = !memCacheKeys
															.isEmpty();
													if (!cacheFound) {
														File discCacheFile = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiscCache());
														if (discCacheFile != null) {
															cacheFound = discCacheFile.exists();
														}
													} 
												}

												@Override
												public void onLoadingComplete(
														String imageUri,
														View view,
														Bitmap loadedImage) {
													// If the image still came from a cache, both entries
													// are evicted and it is displayed again with
													// MyHeadLoadingListener. That second load has no
													// such check, so this repeats at most once.
													if (cacheFound) {
														MemoryCacheUtils.removeFromCache(imageUri, ImageLoader.getInstance().getMemoryCache());
														DiskCacheUtils.removeFromCache(imageUri, ImageLoader.getInstance().getDiscCache());
														ImageLoader.getInstance().displayImage(imageUri, (CircleImageView) view, new MyHeadLoadingListener(infoimg));
													}
												}
											});
							App.getInstance().showToast("上传成功");
							// This screen's own receiver picks this up and runs initTextView,
							// which displays the icon again.
							Intent intent = new Intent(
									"com.lorvenix.connect.CHANGE_USER_INFO");
							mLocalBroadcastManager.sendBroadcast(intent);
						} else {
							// A failed upload shows the server's tips only when present; a null
							// result shows a generic failure toast.
							if (model.getTips() != null) {
								App.getInstance().showToast(model.getTips());
							}
						}
					} else {
						App.getInstance().showToast("上传失败");
					}

				}
			});
		} else {
			App.getInstance().showToast("文件不存在");
		}
	}
}
