/*
 * Holds one tip string, read and replaced through its getter and setter.
 */
package com.lorvenix.data;

public class Data {
	private String Tip;

	public String getTip() {
		return Tip;
	}

	public void setTip(String tip) {
		Tip = tip;
	}

}
