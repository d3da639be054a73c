/*
 * Holds aggregate comment ratings: three per-category averages named in parallel with
 * CommentReply's three rating fields, an overall average, a count, and three further integer
 * figures. Every field is an int, so values arrive already whole. The class does no arithmetic
 * itself, and unset fields read 0.
 */
package com.lorvenix.data;

public class CommentStatistics {
	private int ComStartOneavg;
	private int ComStartTwoavg;
	private int ComStartThreeavg;
	private int ComStartSUMavg;
	private int ComStartcount;
	private int ComStart1;
	private int ComStart2;
	private int ComStart3;
	public int getComStartOneavg() {
		return ComStartOneavg;
	}
	public void setComStartOneavg(int comStartOneavg) {
		ComStartOneavg = comStartOneavg;
	}
	public int getComStartTwoavg() {
		return ComStartTwoavg;
	}
	public void setComStartTwoavg(int comStartTwoavg) {
		ComStartTwoavg = comStartTwoavg;
	}
	public int getComStartThreeavg() {
		return ComStartThreeavg;
	}
	public void setComStartThreeavg(int comStartThreeavg) {
		ComStartThreeavg = comStartThreeavg;
	}
	public int getComStartSUMavg() {
		return ComStartSUMavg;
	}
	public void setComStartSUMavg(int comStartSUMavg) {
		ComStartSUMavg = comStartSUMavg;
	}
	public int getComStartcount() {
		return ComStartcount;
	}
	public void setComStartcount(int comStartcount) {
		ComStartcount = comStartcount;
	}
	public int getComStart3() {
		return ComStart3;
	}
	public void setComStart3(int comStart3) {
		ComStart3 = comStart3;
	}
	public int getComStart2() {
		return ComStart2;
	}
	public void setComStart2(int comStart2) {
		ComStart2 = comStart2;
	}
	public int getComStart1() {
		return ComStart1;
	}
	public void setComStart1(int comStart1) {
		ComStart1 = comStart1;
	}
	
	
}
