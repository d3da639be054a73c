/*
 * Pairs a code string with a list of GrowUp entries; unlike the other response classes, it does
 * not extend BaseResult.
 */
package com.lorvenix.data;

import java.util.List;

public class GrowUpBack {
	private String Code;
	private List<GrowUp> Data;

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public List<GrowUp> getData() {
		return Data;
	}

	public void setData(List<GrowUp> data) {
		Data = data;
	}

}
