/*
 * Stand-in for the map SDK's point type: it holds the two numbers.
 */
package com.amap.api.maps.model;

public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
