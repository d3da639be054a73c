/*
 * Pairs a code string with one C_UserInfo; it declares its own Code field instead of extending
 * BaseResult.
 */
package com.lorvenix.data;

public class InfoBack {
	private String Code;
	private C_UserInfo userinfo;

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public C_UserInfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(C_UserInfo userinfo) {
		this.userinfo = userinfo;
	}
}
