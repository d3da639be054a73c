/*
 * Carries the kinship list as kinshiplist on top of the BaseResult response fields.
 */
package com.lorvenix.data;

import java.util.List;

public class KinShipListBack extends BaseResult {

	private List<Kinship> kinshiplist;

	public List<Kinship> getKinshiplist() {
		return kinshiplist;
	}

	public void setKinshiplist(List<Kinship> kinshiplist) {
		this.kinshiplist = kinshiplist;
	}

}
