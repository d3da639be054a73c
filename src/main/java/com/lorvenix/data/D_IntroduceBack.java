/*
 * Extends BaseResult with a list of D_Introduce entries, null until set.
 */
package com.lorvenix.data;

import java.util.List;

public class D_IntroduceBack extends BaseResult{

	private List<D_Introduce> data;

	public List<D_Introduce> getData() {
		return data;
	}

	public void setData(List<D_Introduce> data) {
		this.data = data;
	}
	
}
