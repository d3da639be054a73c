/*
 * Describes one dish in a food menu plan, extending BasePictureDate with a guid, name, nutritional
 * value, integer type, note and material names. FSFoodTimeNode lists these, and FSFoodMenuBack and
 * FoodDetailBack each carry one as their payload.
 */
package com.lorvenix.data;

public class FSFoodMenu extends BasePictureDate {

	private static final long serialVersionUID = 1L;
	private String FoodMenuGuid;
	private String FoodMenuName;
	private String NutritionalValue;
	/**
	 * Primitive int, so a menu whose type was never set reads 0.
	 */
	private int Type;
	private String Note;
	/**
	 * All material names sit in this one string; no splitting happens here.
	 */
	private String MaterialNames;

	public String getFoodMenuGuid() {
		return FoodMenuGuid;
	}

	public void setFoodMenuGuid(String foodMenuGuid) {
		FoodMenuGuid = foodMenuGuid;
	}

	public String getFoodMenuName() {
		return FoodMenuName;
	}

	public void setFoodMenuName(String foodMenuName) {
		FoodMenuName = foodMenuName;
	}

	public String getNutritionalValue() {
		return NutritionalValue;
	}

	public void setNutritionalValue(String nutritionalValue) {
		NutritionalValue = nutritionalValue;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getNote() {
		return Note;
	}

	public void setNote(String note) {
		Note = note;
	}

	public String getMaterialNames() {
		return MaterialNames;
	}

	public void setMaterialNames(String materialNames) {
		MaterialNames = materialNames;
	}

}
