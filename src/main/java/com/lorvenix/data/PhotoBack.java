/*
 * Photo list response holding a code string, a picture address and a list of D_Photo entries;
 * unlike the other result wrappers it does not extend BaseResult.
 */
package com.lorvenix.data;

import java.util.List;

public class PhotoBack {
	private String Code;
	private String PicUrl;
	private List<D_Photo> Data;
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public List<D_Photo> getData() {
		return Data;
	}
	public void setData(List<D_Photo> data) {
		Data = data;
	}
	
	
	
}
