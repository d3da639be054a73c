/*
 * Response wrapper that adds a list of class photo albums to the fields inherited from BaseResult.
 */
package com.lorvenix.data;

import java.util.List;

public class ClassPhotoHlr extends BaseResult{
	private List<ClassPhoto> data;

	public List<ClassPhoto> getData() {
		return data;
	}

	public void setData(List<ClassPhoto> data) {
		this.data = data;
	}
}
