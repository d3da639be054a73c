/*
 * Response wrapper that adds a list of community posts to the BaseResult fields.
 */
package com.lorvenix.data;

import java.util.List;

/**
 * 互动
 * 
 */
public class CommunityListHlr extends BaseResult {
	private List<CommunityDetail> data;

	public List<CommunityDetail> getData() {
		return data;
	}

	public void setData(List<CommunityDetail> data) {
		this.data = data;
	}
}
