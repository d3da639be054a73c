/*
 * Carries a list of FSFoodMenuPlan week plans as data on top of the BaseResult fields.
 */
package com.lorvenix.data;

import java.util.List;

public class FoodListBack extends BaseResult {
	private List<FSFoodMenuPlan> data;

	public List<FSFoodMenuPlan> getData() {
		return data;
	}

	public void setData(List<FSFoodMenuPlan> data) {
		this.data = data;
	}

}
