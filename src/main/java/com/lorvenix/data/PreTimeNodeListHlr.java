/*
 * Wrapper holding a list of PreTimeNode entries, without extending BaseResult.
 */
package com.lorvenix.data;

import java.util.List;

public class PreTimeNodeListHlr {

	private List<PreTimeNode> data;

	public List<PreTimeNode> getData() {
		return data;
	}

	public void setData(List<PreTimeNode> data) {
		this.data = data;
	}
	
}
