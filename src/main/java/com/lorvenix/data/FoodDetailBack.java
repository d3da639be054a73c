/*
 * Wraps one FSFoodMenu as data on top of the BaseResult fields, like FSFoodMenuBack.
 */
package com.lorvenix.data;

public class FoodDetailBack extends BaseResult {
	private static final long serialVersionUID = 1L;
	private FSFoodMenu data;

	public FSFoodMenu getData() {
		return data;
	}

	public void setData(FSFoodMenu data) {
		this.data = data;
	}

}
