/*
 * Carries the state of one tracked device as returned inside DeviceBack: identity and type, name
 * and address, timestamps, speed and course, alarm, battery and signal text, online and device
 * state, Bluetooth readings, and two coordinate pairs. Everything is plain storage: each getter
 * returns the field as stored and each setter overwrites it, with no parsing or checks, so callers
 * convert the text fields themselves.
 */
package com.lorvenix.data;

public class DeviceData {
	/**
	 * Most fields are String, including numeric-looking ones such as speed, course and the
	 * offsets, so an unset field reads null rather than zero.
	 */
	private String dDTypeField;
	private String deviceIconField;
	private String serialnumberField;
	private String deviceTypeIDField;
	private String deviecNameField;
	private String addressField;
	private String gpsTimeField;
	private String outTimeField;
	private String lastAcitivtyTimeField;
	private String gfWidthField;
	private String ltyField;
	private String offsetLatField;
	private String offsetLngField;
	private String speedField;
	private String courseField;
	private String alarmStrField;
	private String electricityField;// 电量
	private String signalField;// 信号
	/**
	 * Online state and device state are separate text values; nothing here keeps them consistent
	 * with each other.
	 */
	private String deviceOnLineStateField;
	private String telPhoneNumField;
	private String deviceStateField;// 设备状态
	/**
	 * The three sHX520 fields travel together as Bluetooth state, signal and signal time, but each
	 * is set independently.
	 */
	private String sHX520_bluetoothStateField;// 蓝牙状态
	private String sHX520_BluetoothSignalField;// 蓝牙信号
	private String sHX520_BluetoothSignalTimeField;// 蓝牙信号时间

	/**
	 * The four coordinates are primitive double, so an unset value reads 0.0, unlike the String
	 * fields, which read null.
	 */
	private double latField;
	private double lngField;
	/**
	 * bLatField and bLngField form a second coordinate pair stored apart from latField and
	 * lngField; neither pair is derived from the other here.
	 */
	private double bLatField;
	private double bLngField;

	/**
	 * Accessors for dDTypeField keep a lowercase letter after get and set, so JavaBeans
	 * introspection reports the property as dDTypeField.
	 */
	public String getdDTypeField() {
		return dDTypeField;
	}

	public void setdDTypeField(String dDTypeField) {
		this.dDTypeField = dDTypeField;
	}

	public String getDeviceIconField() {
		return deviceIconField;
	}

	public void setDeviceIconField(String deviceIconField) {
		this.deviceIconField = deviceIconField;
	}

	public String getSerialnumberField() {
		return serialnumberField;
	}

	public void setSerialnumberField(String serialnumberField) {
		this.serialnumberField = serialnumberField;
	}

	public String getDeviceTypeIDField() {
		return deviceTypeIDField;
	}

	public void setDeviceTypeIDField(String deviceTypeIDField) {
		this.deviceTypeIDField = deviceTypeIDField;
	}

	public String getDeviecNameField() {
		return deviecNameField;
	}

	public void setDeviecNameField(String deviecNameField) {
		this.deviecNameField = deviecNameField;
	}

	public String getAddressField() {
		return addressField;
	}

	public void setAddressField(String addressField) {
		this.addressField = addressField;
	}

	public String getGpsTimeField() {
		return gpsTimeField;
	}

	public void setGpsTimeField(String gpsTimeField) {
		this.gpsTimeField = gpsTimeField;
	}

	public String getOutTimeField() {
		return outTimeField;
	}

	public void setOutTimeField(String outTimeField) {
		this.outTimeField = outTimeField;
	}

	public String getLastAcitivtyTimeField() {
		return lastAcitivtyTimeField;
	}

	public void setLastAcitivtyTimeField(String lastAcitivtyTimeField) {
		this.lastAcitivtyTimeField = lastAcitivtyTimeField;
	}

	public String getGfWidthField() {
		return gfWidthField;
	}

	public void setGfWidthField(String gfWidthField) {
		this.gfWidthField = gfWidthField;
	}

	public String getLtyField() {
		return ltyField;
	}

	public void setLtyField(String ltyField) {
		this.ltyField = ltyField;
	}

	public String getOffsetLatField() {
		return offsetLatField;
	}

	public void setOffsetLatField(String offsetLatField) {
		this.offsetLatField = offsetLatField;
	}

	public String getOffsetLngField() {
		return offsetLngField;
	}

	public void setOffsetLngField(String offsetLngField) {
		this.offsetLngField = offsetLngField;
	}

	/**
	 * Speed is returned as raw text; any numeric use needs a parse step at the caller, which must
	 * handle null and non-numeric values.
	 */
	public String getSpeedField() {
		return speedField;
	}

	public void setSpeedField(String speedField) {
		this.speedField = speedField;
	}

	public String getCourseField() {
		return courseField;
	}

	public void setCourseField(String courseField) {
		this.courseField = courseField;
	}

	public String getAlarmStrField() {
		return alarmStrField;
	}

	public void setAlarmStrField(String alarmStrField) {
		this.alarmStrField = alarmStrField;
	}

	public String getElectricityField() {
		return electricityField;
	}

	public void setElectricityField(String electricityField) {
		this.electricityField = electricityField;
	}

	public String getSignalField() {
		return signalField;
	}

	public void setSignalField(String signalField) {
		this.signalField = signalField;
	}

	public String getDeviceOnLineStateField() {
		return deviceOnLineStateField;
	}

	public void setDeviceOnLineStateField(String deviceOnLineStateField) {
		this.deviceOnLineStateField = deviceOnLineStateField;
	}

	public String getTelPhoneNumField() {
		return telPhoneNumField;
	}

	public void setTelPhoneNumField(String telPhoneNumField) {
		this.telPhoneNumField = telPhoneNumField;
	}

	public String getDeviceStateField() {
		return deviceStateField;
	}

	public void setDeviceStateField(String deviceStateField) {
		this.deviceStateField = deviceStateField;
	}

	/**
	 * These accessors have a lowercase s after get and set, so bean introspection names the
	 * property sHX520_bluetoothStateField, matching the field.
	 */
	public String getsHX520_bluetoothStateField() {
		return sHX520_bluetoothStateField;
	}

	public void setsHX520_bluetoothStateField(String sHX520_bluetoothStateField) {
		this.sHX520_bluetoothStateField = sHX520_bluetoothStateField;
	}

	public String getsHX520_BluetoothSignalField() {
		return sHX520_BluetoothSignalField;
	}

	public void setsHX520_BluetoothSignalField(
			String sHX520_BluetoothSignalField) {
		this.sHX520_BluetoothSignalField = sHX520_BluetoothSignalField;
	}

	public String getsHX520_BluetoothSignalTimeField() {
		return sHX520_BluetoothSignalTimeField;
	}

	public void setsHX520_BluetoothSignalTimeField(
			String sHX520_BluetoothSignalTimeField) {
		this.sHX520_BluetoothSignalTimeField = sHX520_BluetoothSignalTimeField;
	}

	/**
	 * Returns 0.0 when never set, which cannot be told apart here from a real zero coordinate.
	 */
	public double getLatField() {
		return latField;
	}

	public void setLatField(double latField) {
		this.latField = latField;
	}

	public double getLngField() {
		return lngField;
	}

	public void setLngField(double lngField) {
		this.lngField = lngField;
	}

	/**
	 * Under JavaBeans naming, getBLatField maps to property BLatField, since a name whose first
	 * two letters are capitals keeps its case.
	 */
	public double getBLatField() {
		return bLatField;
	}

	public void setBLatField(double bLatField) {
		this.bLatField = bLatField;
	}

	public double getBLngField() {
		return bLngField;
	}

	/**
	 * Overwrites the second longitude with no range check, so any double, including NaN, is
	 * accepted.
	 */
	public void setBLngField(double bLngField) {
		this.bLngField = bLngField;
	}

}
