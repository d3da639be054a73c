/*
 * Describes one app version release as plain fields with getters and setters; no method compares,
 * parses or validates any of them.
 */
package com.lorvenix.data;

public class VersionInfo {
	private String VersionGuid;
	private String VersionCode;
	private String UpdateContent;
	private String UpdateUrl;
	private String CreateTime;
	private String Md5;
	/**
	 * The only numeric field; it reads 0 until setSize is called.
	 */
	private int Size;
	private String EffectiveVersionCode;

	public String getVersionGuid() {
		return VersionGuid;
	}

	public void setVersionGuid(String versionGuid) {
		VersionGuid = versionGuid;
	}

	public String getVersionCode() {
		// Returned as text, so ordering versions needs parsing first; comparing "10" and "9" as
		// strings puts "10" first.
		return VersionCode;
	}

	public void setVersionCode(String versionCode) {
		VersionCode = versionCode;
	}

	public String getUpdateContent() {
		return UpdateContent;
	}

	public void setUpdateContent(String updateContent) {
		UpdateContent = updateContent;
	}

	public String getUpdateUrl() {
		return UpdateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		UpdateUrl = updateUrl;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getMd5() {
		// Stored as given; no digest is computed or checked here.
		return Md5;
	}

	public void setMd5(String md5) {
		Md5 = md5;
	}

	public int getSize() {
		return Size;
	}

	public void setSize(int size) {
		Size = size;
	}

	public String getEffectiveVersionCode() {
		return EffectiveVersionCode;
	}

	public void setEffectiveVersionCode(String effectiveVersionCode) {
		EffectiveVersionCode = effectiveVersionCode;
	}
}
