/*
 * Describes one day's meals: a date, an introduction text, and for breakfast, lunch and dinner a
 * time string plus a list of FoodDetail dishes. The constructor fills every field except
 * IntroduceGuid. The getters hand back the stored lists themselves, so edits to a returned list
 * show up in this object.
 */
package com.lorvenix.data;

import java.util.List;

public class DayFoodDetail {

	/**
	 * Not set by the constructor; it stays null until setIntroduceGuid is called.
	 */
	private String IntroduceGuid;
	private String DayFoodGuid;
	private String Date;
	private String Introduce;// 介绍
	private String BreakfastTime;
	private List<FoodDetail> BreakfastList;
	private String LunchTime;
	private List<FoodDetail> LunchList;
	private String DinnerTime;
	private List<FoodDetail> DinnerList;

	/**
	 * Takes the three meals in breakfast, lunch, dinner order, each as a time string followed by
	 * its dish list; lists are stored as given, null included.
	 */
	public DayFoodDetail(String guid, String date, String intdu,String bftime, List<FoodDetail> bfl, String lctime,
			List<FoodDetail> lcl, String dntime, List<FoodDetail> dnl) {
		this.DayFoodGuid = guid;
		this.Date = date;
		this.Introduce=intdu;
		this.BreakfastTime = bftime;
		this.BreakfastList = bfl;
		this.LunchTime = lctime;
		this.LunchList = lcl;
		this.DinnerTime = dntime;
		this.DinnerList = dnl;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	/**
	 * Bean tools see this pair as property breakFastTime, not breakfastTime, because the accessor
	 * names differ in case from the field.
	 */
	public String getBreakFastTime() {
		return BreakfastTime;
	}

	public void setBreakFastTime(String breakFastTime) {
		BreakfastTime = breakFastTime;
	}

	public List<FoodDetail> getBreakfastList() {
		return BreakfastList;
	}

	public void setBreakfastList(List<FoodDetail> breakfastList) {
		BreakfastList = breakfastList;
	}

	public String getLunchTime() {
		return LunchTime;
	}

	public void setLunchTime(String lunchTime) {
		LunchTime = lunchTime;
	}

	public List<FoodDetail> getLunchList() {
		return LunchList;
	}

	public void setLunchList(List<FoodDetail> lunchList) {
		LunchList = lunchList;
	}

	public List<FoodDetail> getDinnerList() {
		return DinnerList;
	}

	public void setDinnerList(List<FoodDetail> dinnerList) {
		DinnerList = dinnerList;
	}

	public String getDinnerTime() {
		return DinnerTime;
	}

	public void setDinnerTime(String dinnerTime) {
		DinnerTime = dinnerTime;
	}

	public String getIntroduce() {
		return Introduce;
	}

	public void setIntroduce(String introduce) {
		Introduce = introduce;
	}

	public String getIntroduceGuid() {
		return IntroduceGuid;
	}

	public void setIntroduceGuid(String introduceGuid) {
		IntroduceGuid = introduceGuid;
	}

	public String getDayFoodGuid() {
		return DayFoodGuid;
	}

	public void setDayFoodGuid(String dayFoodGuid) {
		DayFoodGuid = dayFoodGuid;
	}

}
