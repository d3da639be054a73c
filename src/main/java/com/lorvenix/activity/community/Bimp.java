package com.lorvenix.activity.community;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures chosen for the next upload, shared by the camera, the album picker and the publish
 * screen. The list lives until the publish screen closes.
 */
public class Bimp {
	/**
	 * Most pictures one upload may carry.
	 */
	public static int max = 9;
	/**
	 * File paths of the chosen pictures, in the order they were chosen.
	 */
	public static List<String> paths = new ArrayList<String>();
}
