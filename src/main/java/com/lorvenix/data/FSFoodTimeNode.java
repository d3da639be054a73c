/*
 * Describes one meal slot within a week plan: its name, a start-end time string, a percentage
 * string, and the FSFoodMenu dishes served in it. FoodListBack therefore nests plans, then slots,
 * then dishes.
 */
package com.lorvenix.data;

import java.io.Serializable;
import java.util.List;

public class FSFoodTimeNode implements Serializable{
	private static final long serialVersionUID = 1L;
	private String NodeName;
	/**
	 * Start and end arrive as one combined string; nothing here splits it.
	 */
	private String StartEndTime;
	private String Percentage;
	private List<FSFoodMenu> ListFoodMenu;

	public String getNodeName() {
		return NodeName;
	}

	public void setNodeName(String nodeName) {
		NodeName = nodeName;
	}

	public String getStartEndTime() {
		return StartEndTime;
	}

	public void setStartEndTime(String startEndTime) {
		StartEndTime = startEndTime;
	}

	public String getPercentage() {
		return Percentage;
	}

	public void setPercentage(String percentage) {
		Percentage = percentage;
	}

	public List<FSFoodMenu> getListFoodMenu() {
		return ListFoodMenu;
	}

	public void setListFoodMenu(List<FSFoodMenu> listFoodMenu) {
		ListFoodMenu = listFoodMenu;
	}

}
