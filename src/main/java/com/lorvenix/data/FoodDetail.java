/*
 * Describes one dish for DayFoodDetail meal lists: guid, name, introduction, materials and steps,
 * with its pictures kept by the BasePicture superclass.
 */
package com.lorvenix.data;

public class FoodDetail extends BasePicture {
	private String FoodGuid;
	private String FoodName;
	private String FoodIntroduce;
	private String Materials;
	private String Step;

	/**
	 * The only constructor; arguments run id, name, introduction, materials, steps, pictures, and
	 * pics is handed to the inherited setPictures instead of a field here.
	 */
	public FoodDetail(String id, String n, String g, String m, String s,
			String pics) {
		this.FoodGuid = id;
		this.FoodName = n;
		this.FoodIntroduce = g;
		this.Materials = m;
		this.Step = s;
		this.setPictures(pics);
	}

	public String getFoodGuid() {
		return FoodGuid;
	}

	public void setFoodGuid(String foodGuid) {
		FoodGuid = foodGuid;
	}

	public String getFoodName() {
		return FoodName;
	}

	public void setFoodName(String foodName) {
		FoodName = foodName;
	}

	public String getFoodIntroduce() {
		return FoodIntroduce;
	}

	public void setFoodIntroduce(String foodIntroduce) {
		FoodIntroduce = foodIntroduce;
	}

	public String getMaterials() {
		return Materials;
	}

	public void setMaterials(String materials) {
		Materials = materials;
	}

	public String getStep() {
		return Step;
	}

	public void setStep(String step) {
		Step = step;
	}

}
