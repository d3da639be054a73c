/*
 * Extends BaseResult with a PicUrl string and a list of D_AD entries, both null until set.
 */
package com.lorvenix.data;

import java.util.List;

public class D_ADBack extends BaseResult{

	private static final long serialVersionUID = 1L;
	private String PicUrl;
	private List<D_AD> Data;
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public List<D_AD> getData() {
		return Data;
	}
	public void setData(List<D_AD> data) {
		Data = data;
	}
	
}
