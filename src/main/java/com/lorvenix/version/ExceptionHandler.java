/*
 * Handles uncaught exceptions by printing the stack trace and posting it to the AddErrorLog/
 * endpoint through an asynchronous request. The request also carries the device model, OS release,
 * app version and phone identifiers. It is started without waiting, and its outcome is only
 * printed.
 */
package com.lorvenix.version;

import android.os.Build;

import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.network.NetAsyncTask;
import com.lorvenix.utils.HttpUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;

/**
 * 捕获程序近乎致命错误异常
 *
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		System.out.println("报错信息： " +this.getErrorInfo(ex));
		

		NetAsyncTask<BaseResult> netasync =new NetAsyncTask<BaseResult>(new BaseRequestCallBack() {
			
			@Override
			public void onError(int httpStatusCode, String responseString,
					HttpResponse response) {
				System.out.println("发送错误信息失败");
			}
			
			@Override
			public <T> void onCompleted(List<T> t) {
				System.out.println("发送错误信息成功");
			}

		},BaseResult.class , HttpUtil.getSystemurl()+"AddErrorLog/");
		
		// getErrorInfo runs a second time here and produces the same text as the printed line
		// above.
		netasync.addParams("ErrorInfo", this.getErrorInfo(ex));
		netasync.addParams("DeviceName", Build.MODEL);
		netasync.addParams("DevicePlatform", "Android");
		netasync.addParams("BossVersion",  CommonHelper.getversionStr());
		netasync.addParams("DevicePlatformVersion", ""+Build.VERSION.RELEASE);
		// Joins the device id and the line number with "|" into one field.
		netasync.addParams("DeviceUUID",  App.getInstance().getTelephonyManager().getDeviceId()+"|"+ App.getInstance().getTelephonyManager().getLine1Number());
		netasync.execute();
		
		final Timer timer = new Timer();
		TimerTask timeTask = new TimerTask(){
			@Override
			public void run() {
				return;
			}
		};
		timer.schedule(timeTask,  2000L);
		
	}

	

	/**
	 * Prints the trace, including any causes, into an in-memory writer and returns the text.
	 */
	private String getErrorInfo(Throwable ex) {
		Writer writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		pw.close();
		return writer.toString();
	}
}
