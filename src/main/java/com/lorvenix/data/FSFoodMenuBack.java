/*
 * Wraps a single FSFoodMenu as data alongside the BaseResult response fields.
 */
package com.lorvenix.data;

public class FSFoodMenuBack extends BaseResult {
	private static final long serialVersionUID = 1L;

	private FSFoodMenu data;

	public FSFoodMenu getData() {
		return data;
	}

	public void setData(FSFoodMenu data) {
		this.data = data;
	}
}
