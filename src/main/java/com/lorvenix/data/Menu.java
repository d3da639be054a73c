/*
 * Serializable menu entry holding an identifier, display name, icon reference, type, key, sort
 * position, icon colour and two integer state codes. It has no behaviour beyond getters and
 * setters: this class neither sorts by SortID nor interprets the integer codes.
 */
package com.lorvenix.data;

import java.io.Serializable;

public class Menu implements Serializable{
	/**
	 * Serialization version; it must stay the same for stored or transmitted Menu objects to keep
	 * deserializing.
	 */
	private static final long serialVersionUID = 123456L;
	private String MenuGuid;
	private String MenuName;
	private String MenuIco;
	private String MenuType;
	private String MenuKey;
	/**
	 * Sort key stored as an int, which reads as 0 when never set.
	 */
	private int SortID;
	
	private String IcoColor;
	
	private int DoState;
	
	private int AppMenuType;
	
	public String getMenuGuid() {
		return MenuGuid;
	}
	public void setMenuGuid(String menuGuid) {
		MenuGuid = menuGuid;
	}
	public String getMenuName() {
		return MenuName;
	}
	public void setMenuName(String menuName) {
		MenuName = menuName;
	}
	public String getMenuIco() {
		return MenuIco;
	}
	public void setMenuIco(String menuIco) {
		MenuIco = menuIco;
	}
	public String getMenuType() {
		return MenuType;
	}
	public void setMenuType(String menuType) {
		MenuType = menuType;
	}
	public String getMenuKey() {
		return MenuKey;
	}
	public void setMenuKey(String menuKey) {
		MenuKey = menuKey;
	}
	
	public int getSortID() {
		return SortID;
	}
	public void setSortID(int sortID) {
		SortID = sortID;
	}
	public String getIcoColor() {
		return IcoColor;
	}
	public void setIcoColor(String icoColor) {
		IcoColor = icoColor;
	}
	public int getDoState() {
		return DoState;
	}
	public void setDoState(int doState) {
		DoState = doState;
	}
	
	public int getAppMenuType() {
		return AppMenuType;
	}
	public void setAppMenuType(int appMenuType) {
		AppMenuType = appMenuType;
	}
	
	
	
}
