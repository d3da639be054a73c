/*
 * Downloads an update APK on a background thread into a fixed file in the given cache directory
 * and shows an ongoing notification with a progress bar. When the task finishes on the UI thread,
 * the file is checked against the expected MD5. A match launches the package installer and logs
 * the update. A mismatch shows a toast and starts a fresh task for the same URL, up to three
 * retries. The Context passed in must be an Activity, because installation is started from it.
 */
package com.lorvenix.version;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import com.lorvenix.connetion.app.App;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.TaskUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.apache.http.HttpResponse;

public class DownloadFile extends AsyncTask<String, Integer, String> {
	private Context mContext;
	private String mFileUrl;
	private String mFileMD5;
	private String mCacheDir;
	private Activity mActivity;

	private String currentTempFilePath = "";

	private NotificationManager nm;
	private Notification noti = null;
	/**
	 * Every instance, retries included, posts under this same id, so a new task replaces the
	 * previous notification instead of adding another.
	 */
	private int notiId = 123;
	private RemoteViews view;
	
	/**
	 * Retry depth: a retry task gets its parent's count plus one, and onPostExecute stops creating
	 * tasks once the count reaches 3.
	 */
	private int mRetryCount=0;
	
	public DownloadFile(Context context,String fileMd5,String cacheDir) {
		super();
		setContext(context,fileMd5,cacheDir);
	}

	public void setContext(Context context,String fileMd5,String cacheDir) {
		mFileMD5=fileMd5;
		this.mContext = context;
		mCacheDir=cacheDir;
		mActivity=(Activity) mContext;
		initProgressNotification();
	}

	/**
	 * Runs from the constructor, so the notification appears as soon as the task is created,
	 * before execute is called.
	 */
	private void initProgressNotification() {
		nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// 通知内容设置
		noti = new Notification();
		noti.icon = R.drawable.etm_logo_square; // 通知图标
		noti.tickerText = mContext.getString(R.string.app_name)+"更新"; // 通知内容
		noti.when = java.lang.System.currentTimeMillis(); // 发出时间
		noti.flags = Notification.FLAG_ONGOING_EVENT; // 常驻通知栏
		// 图标，标题，和内容
		view = new RemoteViews(mContext.getPackageName(), R.layout.updatelayout);
		noti.contentView = view; // 在通知栏内容中，显示一个view

		// 在通知栏注册一个通知
		nm.notify(notiId, noti);
	}

	public void closeProgressNotification() {
		nm.cancel(notiId);
	}

	@Override
	protected String doInBackground(String... fileUrl) {
		final String strUrl = fileUrl[0];
		mFileUrl=strUrl;

		 try {
			 URL url = new URL(strUrl);
			 URLConnection conn = url.openConnection();
			 // Asks for an unencoded body so the reported content length matches the bytes
			 // actually read, which the percentage depends on.
			 conn.setRequestProperty("Accept-Encoding",   "identity");
			 conn.connect();
			 
			 
			int nFileLength = conn.getContentLength();
			// 无法获取文件长度时避免除零
			if (nFileLength<=0) {
				nFileLength =1;
			}
			InputStream input = conn.getInputStream();
			if (input == null) {
				return "下载失败";
			}

			// 创建本地下载临时文件储存路径
			File tempFile = new File(mCacheDir, "etm.apk");
			if (tempFile.exists()) {
				try {
					tempFile.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Set before writing, so the path is returned even if the transfer throws midway. An
			// exception before this point leaves the empty string.
			currentTempFilePath = tempFile.getAbsolutePath();
			FileOutputStream output = new FileOutputStream(tempFile);
			byte data[] = new byte[1024];
			int nTotal = 0;
			int nRead = 0;
			int k = 0;

			// 输入流写进文件
			while ((nRead = input.read(data)) > 0) {
				output.write(data, 0, nRead);
				nTotal = nTotal + nRead;
				k++;
				// 每读取200次更新一次进度条
				if (k % 200 == 0) {
					// The long cast keeps nTotal * 100 from overflowing int on files over about 21
					// MB. For example, 5,000,000 of 10,000,000 bytes gives 50.
					int percent = (int) ((long) nTotal * 100 / nFileLength);
					noti.contentView.setProgressBar(R.id.pbDownload, 100, percent, false);
					
					noti.contentView.setTextViewText(R.id.tvProcess, "已下载"+percent+"%");
					nm.notify(notiId, noti);
					
					
				}
			}
			try {
				output.close();
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
		}
		 }catch (Exception e) {
		 e.printStackTrace();
		 }

		 // The path is returned on success and on exception alike. Only a null input stream
		 // produces the failure text.
		 return currentTempFilePath;
	}

	// 用于UI线程
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	/**
	 *用于UI线程
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	// 用于UI线程
	@Override
	protected void onPostExecute(String strPath) {
		super.onPostExecute(strPath);
		if (strPath.equals("下载失败")) {
			App.getInstance().showToast(strPath);
		} else {
			File file = new File(strPath);
			// An empty path from an early exception makes a File that does not exist, so it falls
			// into the corrupt-file branch and is retried.
			if(file.exists()&&CommonHelper.checkFileMD5(mFileMD5, file))
			{
				closeProgressNotification();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				// ACTION_VIEW with the APK MIME type hands the file to the system installer.
				mActivity.startActivity(intent);
				
				// Both outcomes of the report are only printed, so a failed report does not affect
				// installation.
				TaskUtils.AddUpdateLog(new BaseRequestCallBack() {
					
					@Override
					public void onError(int httpStatusCode, String responseString,
							HttpResponse response) {
						System.out.println("发送失败" + httpStatusCode);
					}
					
					@Override
					public <T> void onCompleted(List<T> datas) {
						System.out.println("发送成功");
					}


				});
				
			}else
			{
				// 文件校验失败时更新通知并重新下载
				noti.contentView.setProgressBar(R.id.pbDownload, 100, 10, false);
				noti.contentView.setTextViewText(R.id.tvProcess, "文件已损坏");
				
				Intent it = new Intent();
				it.setClass(mContext,mContext.getClass());
				PendingIntent pi = PendingIntent.getActivity(mContext, R.string.app_name,
				        it, PendingIntent.FLAG_UPDATE_CURRENT);
				noti.contentIntent = pi;
				
				App.getInstance().showToast("文件已损坏");
				if (mRetryCount<3) {
					// A new instance is needed because an AsyncTask executes only once. Its
					// constructor posts a fresh notification under the same id.
					DownloadFile retry = new DownloadFile(mContext, mFileMD5, mCacheDir);
					retry.mRetryCount = mRetryCount + 1;
					retry.execute(mFileUrl);
				}
				
			}
		}
	}
}
