/*
 * Adds three Strings to BaseResult: a data value, a watch mobile number and a device name, each
 * stored and returned unchanged through its getter and setter.
 */
package com.lorvenix.data;

public class WatchNumberHlr extends BaseResult
{
    private String data;

    private String WatchMobile;

    private String devicename;

    public String getData()
    {
        return data;
    }

    public void setData(String data)
    {
        this.data = data;
    }

	public String getWatchMobile() {
		return WatchMobile;
	}

	public void setWatchMobile(String watchMobile) {
		WatchMobile = watchMobile;
	}

	public String getDevicename() {
		return devicename;
	}

	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}
}
