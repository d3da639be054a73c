/*
 * Base for request callbacks that gives each one a shared onError, which closes the progress
 * dialog and shows a toast, and leaves onCompleted to each caller.
 */
package com.lorvenix.network;

import com.lorvenix.connetion.app.App;
import com.lorvenix.utils.AppUtils;
import com.lorvenix.utils.DialogUtils;

import java.util.List;

import org.apache.http.HttpResponse;

public abstract class BaseRequestCallBack implements RequestCallBack {

	@Override
	public void onError(int error, String errStr, HttpResponse response) {
		DialogUtils.dialogDismiss();
		// Lack of a connection is checked first; 403 means the session timed out, and every other
		// code, including the 555 that NetAsyncTask sets on exceptions, shows the same retry
		// message.
		if (!AppUtils.isConn()) {
			App.getInstance().showToast("无网络连接，请检查网络设置");
		} else {
			if (error == 555) {
				App.getInstance().showToast("网络连接异常，请稍后重试");
			} else if (error == 403) {
				App.getInstance().showToast("会话超时，请重新登录");
			} else {
				App.getInstance().showToast("网络连接异常，请稍后重试");
			}
		}
	}

	@Override
	public abstract <T> void onCompleted(List<T> obj);
}
