/*
 * Stores one saved favourite: its identifier, title, two picture strings, notes, creation time, a
 * type code, the school identifier and the identifier of the saved content. The type is a string,
 * and the four public constants give the codes "1" to "4". The setter accepts any value, so
 * nothing ties Type to one of those codes.
 */
package com.lorvenix.data;

/**
 * 收藏-对象
 * 
 */
public class Collection {
	/**
	 * Type codes are strings, so compare them with equals against getType(); == on strings
	 * compares references and can fail for equal text.
	 */
	public static final String TYPE_ACTIVITY="1";
	public static final String TYPE_COURSE="2";
	public static final String TYPE_TEACHER="3";
	public static final String TYPE_TOPIC="4";
	/**
	 * 主键
	 */
	private String CollectGuid;

	/**
	 * 标题
	 */
	private String Title;

	/**
	 * 图片
	 */
	private String pciture;
	/**
	 * 图片
	 */
	private String pcitures;

	/**
	 * 备注
	 */
	private String Notes;

	/**
	 * 创建时间
	 */
	private String CreateTime;

	/**
	 * 类型
	 */
	private String Type;
	
	/**
	 * 学校guid
	 */
	private String SchoolGuid;
	
	/**
	 * 收藏内容guid
	 */
	private String CollectContentGuid;
	
	public String getCollectGuid() {
		return CollectGuid;
	}

	public void setCollectGuid(String collectGuid) {
		CollectGuid = collectGuid;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	/**
	 * Returns only the singular pciture field. getPcitures returns the separate plural field, and
	 * setting one never changes the other.
	 */
	public String getPciture() {
		return pciture;
	}

	public void setPciture(String pciture) {
		this.pciture = pciture;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getSchoolGuid() {
		return SchoolGuid;
	}

	public void setSchoolGuid(String schoolGuid) {
		SchoolGuid = schoolGuid;
	}

	public String getCollectContentGuid() {
		return CollectContentGuid;
	}

	public void setCollectContentGuid(String collectContentGuid) {
		CollectContentGuid = collectContentGuid;
	}

	public String getPcitures() {
		return pcitures;
	}

	public void setPcitures(String pcitures) {
		this.pcitures = pcitures;
	}
}
