/*
 * Response wrapper adding a single MyActivity payload to BaseResult.
 */
package com.lorvenix.data;

public class MyActivityInfoHlr extends BaseResult{
	private MyActivity data;

	public MyActivity getData() {
		return data;
	}

	public void setData(MyActivity data) {
		this.data = data;
	}
	
}
