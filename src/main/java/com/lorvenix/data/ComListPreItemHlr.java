/*
 * Response wrapper that adds a list of evaluation items to the BaseResult fields. It also
 * implements Serializable, so the whole result can be serialized as long as its base class allows
 * it.
 */
package com.lorvenix.data;

import java.io.Serializable;
import java.util.List;

public class ComListPreItemHlr extends BaseResult implements Serializable{

	private static final long serialVersionUID = 1L;
	private List<ComListPreItem> data;

	public List<ComListPreItem> getData() {
		return data;
	}

	public void setData(List<ComListPreItem> data) {
		this.data = data;
	}
}
