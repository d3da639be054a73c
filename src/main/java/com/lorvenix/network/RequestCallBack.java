/*
 * Receives a request's parsed list on success, or its status, body and response on failure.
 */
package com.lorvenix.network;

import java.util.List;

import org.apache.http.HttpResponse;

public interface RequestCallBack {

	public <T> void onCompleted(List<T> obj);

	public void onError(int error, String errStr, HttpResponse response);
}
