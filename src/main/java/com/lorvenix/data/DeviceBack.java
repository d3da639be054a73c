/*
 * Wraps one DeviceData payload on top of the shared BaseResult response fields.
 */
package com.lorvenix.data;

public class DeviceBack extends BaseResult {
	private DeviceData data;

	public DeviceData getData() {
		return data;
	}

	public void setData(DeviceData data) {
		this.data = data;
	}

}
