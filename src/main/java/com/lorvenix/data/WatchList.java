/*
 * Records one watched device entry: user guid, mobile number, device name and creation time, all
 * Strings that stay null until their setters run.
 */
package com.lorvenix.data;

public class WatchList
{
	private String WatchUserGuid;
	private String WatchMobile;
	private String DeviceName;
	private String CreateTime;

	public String getWatchUserGuid()
	{
		return WatchUserGuid;
	}

	public void setWatchUserGuid(String watchUserGuid)
	{
		WatchUserGuid = watchUserGuid;
	}

	public String getDeviceName()
	{
		return DeviceName;
	}

	public void setDeviceName(String deviceName)
	{
		DeviceName = deviceName;
	}

	public String getCreateTime()
	{
		return CreateTime;
	}

	public void setCreateTime(String createTime)
	{
		CreateTime = createTime;
	}

	public String getWatchMobile()
	{
		// No format check is done on the number; any text is stored and returned unchanged.
		return WatchMobile;
	}

	public void setWatchMobile(String watchMobile)
	{
		WatchMobile = watchMobile;
	}

}
