/*
 * Bundles one request's outcome in four independent fields that nothing here fills or checks. T is
 * the type of the parsed entries. Which fields are set depends on the caller, so readers should
 * null-check the object fields.
 */
package com.lorvenix.network;

import java.util.List;

import org.apache.http.HttpResponse;

/**
 * What NetAsyncTask hands from the background thread to the UI thread: the HTTP status (or 555),
 * the raw body and the parsed result list.
 */
public class ResponseModel<T> {
	/**
	 * A primitive int, so 0 means no status was set.
	 */
	private int httpStatusCode;
	private String errorResult;
	private HttpResponse httpResponse;
	private List<T> resultList;

	public int getHttpStatusCode() {
		return httpStatusCode;
	}

	public void setHttpStatusCode(int httpStatusCode) {
		this.httpStatusCode = httpStatusCode;
	}

	public String getErrorResult() {
		return errorResult;
	}

	public void setErrorResult(String errorResult) {
		this.errorResult = errorResult;
	}

	public HttpResponse getHttpResponse() {
		return httpResponse;
	}

	public void setHttpResponse(HttpResponse httpResponse) {
		this.httpResponse = httpResponse;
	}

	public List<T> getResultList() {
		return resultList;
	}

	/**
	 * Stores the caller's list reference as is.
	 */
	public void setResultList(List<T> resultList) {
		this.resultList = resultList;
	}
}
