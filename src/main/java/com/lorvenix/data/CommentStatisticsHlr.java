/*
 * Response wrapper that adds a single CommentStatistics object, not a list, to the BaseResult
 * fields.
 */
package com.lorvenix.data;

public class CommentStatisticsHlr extends BaseResult{
	private CommentStatistics data;

	public CommentStatistics getData() {
		return data;
	}

	public void setData(CommentStatistics data) {
		this.data = data;
	}

	
}
