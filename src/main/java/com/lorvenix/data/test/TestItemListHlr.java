/*
 * Result wrapper that adds a list of TestItemList items, under qr, to BaseResult.
 */
package com.lorvenix.data.test;

import com.lorvenix.data.BaseResult;

import java.util.List;

public class TestItemListHlr extends BaseResult{
	private List<TestItemList> qr;

	public List<TestItemList> getQr() {
		return qr;
	}

	public void setQr(List<TestItemList> qr) {
		this.qr = qr;
	}
}
