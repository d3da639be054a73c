/*
 * Sends a POST to one URL on a background thread and hands the result back on the main thread
 * through a RequestCallBack. The constructor seeds device fields, and addParams and addFilePath
 * must be called before execute because doInBackground reads them. With files the body is
 * multipart; otherwise it is a URL-encoded form. A 200 reply is parsed from JSON into a list of T
 * and passed to onCompleted, while any other status, or 555 when the request throws, goes to
 * onError with the raw body.
 */
package com.lorvenix.network;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.lorvenix.connetion.app.App;
import com.lorvenix.version.CommonHelper;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

@SuppressLint("NewApi")
public class NetAsyncTask<T> extends AsyncTask<Object, Void, ResponseModel<T>> {

	private RequestCallBack requestCallBack;
	private Class<T> className;
	private LinkedList<BasicNameValuePair> params;
	private String url;
	private List<File> files;

	public NetAsyncTask(RequestCallBack done, Class<T> object, String url) {
		requestCallBack = done;
		className = object;
		params = new LinkedList<BasicNameValuePair>();
		// These device fields go with every request; DeviceUUID joins the device id and the line
		// number with "|".
		params.add(new BasicNameValuePair("DeviceName", android.os.Build.MODEL));
		params.add(new BasicNameValuePair("DevicePlatform", "Android"));
		params.add(new BasicNameValuePair("BossVersion", CommonHelper.getversionStr()));
		params.add(new BasicNameValuePair("DevicePlatformVersion", android.os.Build.VERSION.RELEASE
				+ ""));
		params.add(new BasicNameValuePair("DeviceUUID", App.getInstance().getTelephonyManager()
				.getDeviceId()
				+ "|"
				+ App.getInstance().getTelephonyManager().getLine1Number()));
		this.url = url;
	}

	public void addParams(String Key, String Value) {
		params.add(new BasicNameValuePair(Key, Value));
	}

	public void addFilePath(List<File> files) {
		this.files = files;
	}

	@Override
	protected ResponseModel<T> doInBackground(Object... arg0) {
		ResponseModel<T> responseModel = new ResponseModel<T>();

		HttpClient mClient = getNewHttpClient();
		HttpPost postMethod = null;
		String result = "";
		HttpResponse response;
		// Starts at 200 and is replaced by the server's status, or by 555 when sending fails.
		responseModel.setHttpStatusCode(200);
		if (this.url != null) {
			postMethod = new HttpPost(this.url); // 根据url连接地址初始化PostMethod对象
		}
		HttpParams params = mClient.getParams(); // 设置连接超时和 Socket 超时
		// A non-empty file list switches to a multipart upload with 60-second timeouts instead of
		// 30.
		if (files != null && files.size() > 0) {// 上传文件
			HttpConnectionParams.setConnectionTimeout(params, 60000);
			HttpConnectionParams.setSoTimeout(params, 60000);
			try {
				MultipartEntity entity = new MultipartEntity(
						HttpMultipartMode.BROWSER_COMPATIBLE);
				// Every form field, device fields included, becomes a UTF-8 text part.
				for (int i = 0; i < this.params.size(); i++) {
					StringBody sbody = new StringBody(this.params.get(i).getValue(),
							Charset.forName("utf-8"));
					entity.addPart(this.params.get(i).getName(), sbody);
				}
				for (int i = 0; i < files.size(); i++) {
					FileBody fbody = new FileBody(files.get(i));
					// Files are sent as file1, file2 and so on, in list order.
					entity.addPart("file" + (i + 1), fbody);
				}
				postMethod.setEntity(entity);
				response = mClient.execute(postMethod);
				result = EntityUtils.toString(response.getEntity(), "utf-8");
				responseModel.setHttpStatusCode(response.getStatusLine().getStatusCode());
				// The raw body is kept whatever the status, so onError can pass it on as errStr.
				responseModel.setErrorResult(result);
				responseModel.setHttpResponse(response);
				System.out.println("result = " + result);
			} catch (Exception e) {
				// Any failure while building or sending the request maps to 555.
				responseModel.setHttpStatusCode(555);
			}
			if (responseModel.getHttpStatusCode() == 200) {
				try {
					// A JSON array body parses straight into the list. A single object makes
					// parseArray throw, and it is then wrapped as a one-element list, which is why
					// callers read obj.get(0). If both parses fail, the result list is never set.
					responseModel.setResultList(JSON.parseArray(result, className));
				} catch (Exception e) {
					try {
						List<T> list = new ArrayList<T>();
						list.add(JSON.parseObject(result, className));
						responseModel.setResultList(list);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		} else {
			HttpConnectionParams.setConnectionTimeout(params, 30000);
			HttpConnectionParams.setSoTimeout(params, 30000);
			try {
				postMethod.setEntity(new UrlEncodedFormEntity(this.params, "utf-8"));
				response = mClient.execute(postMethod);
				result = EntityUtils.toString(response.getEntity(), "utf-8");
				responseModel.setHttpStatusCode(response.getStatusLine().getStatusCode());
				responseModel.setErrorResult(result);
				responseModel.setHttpResponse(response);
				System.out.println("result = " + result);
			} catch (UnsupportedEncodingException e) {
				// In this branch only encoding and I/O failures are mapped to 555.
				responseModel.setHttpStatusCode(555);
				e.printStackTrace();
			} catch (IOException e) {
				responseModel.setHttpStatusCode(555);
				e.printStackTrace();
			}
			if (responseModel.getHttpStatusCode() == 200) {
				try {
					responseModel.setResultList(JSON.parseArray(result, className));
				} catch (Exception e) {
					try {
						List<T> list = new ArrayList<T>();
						list.add(JSON.parseObject(result, className));
						responseModel.setResultList(list);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		return responseModel;
	}

	@Override
	protected void onPostExecute(ResponseModel<T> result) {
		// Only exactly 200 counts as success; a 201 or 204 goes to onError like any failure.
		if (result.getHttpStatusCode() == 200) {
			requestCallBack.onCompleted(result.getResultList());
		} else {
			requestCallBack.onError(result.getHttpStatusCode(), result.getErrorResult(),
					result.getHttpResponse());
		}
	}

	/**
	 * Builds a client that speaks HTTP/1.1 with UTF-8 content, using plain sockets on port 80 and
	 * SSL on 443 under a thread-safe connection manager; if setup throws, it falls back to a
	 * default client.
	 */
	private HttpClient getNewHttpClient() {
		try {
			// system trust store and default hostname verification
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			return new DefaultHttpClient();
		}
	}
}
