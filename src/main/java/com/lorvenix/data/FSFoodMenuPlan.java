/*
 * Groups a week label with its list of FSFoodTimeNode meal slots; FoodListBack carries a list of
 * these plans.
 */
package com.lorvenix.data;

import java.io.Serializable;
import java.util.List;

public class FSFoodMenuPlan implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Week;
	/**
	 * Returned and replaced as the same list instance, not copied.
	 */
	private List<FSFoodTimeNode> ListFoodTimeNode;

	public String getWeek() {
		return Week;
	}

	public void setWeek(String week) {
		Week = week;
	}

	public List<FSFoodTimeNode> getListFoodTimeNode() {
		return ListFoodTimeNode;
	}

	public void setListFoodTimeNode(List<FSFoodTimeNode> listFoodTimeNode) {
		ListFoodTimeNode = listFoodTimeNode;
	}

}
