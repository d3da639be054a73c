/*
 * Adds one WatchPhoneList object to BaseResult, stored and returned as the same reference.
 */
package com.lorvenix.data;

/**
 *获取手机号码返回信息 
 */
public class getPhoneBack extends BaseResult
{
	private WatchPhoneList data;

	public WatchPhoneList getData()
	{
		return data;
	}

	public void setData(WatchPhoneList data)
	{
		this.data = data;
	}
}
