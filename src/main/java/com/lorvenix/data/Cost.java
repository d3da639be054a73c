/*
 * Holds one money record: a name, a time string, a direction meant for COST_IN or COST_OUT, a
 * category meant for the TYPE_ constants, and a float amount.
 */
package com.lorvenix.data;

public class Cost {
	public static final int TYPE_LESSON = 0;//上课
	public static final int TYPE_ACTIVITY = 1;//活动
	public static final int TYPE_BUY = 2;//购物
	public static final int COST_IN = 5;//充值
	public static final int COST_OUT = 6;//支出
	public Cost(String n,String t,int io,int ty,float c){
		name = n;
		time = t;
		inout = io;
		type = ty;
		cost = c;
	}
	public String name;
	public String time;
	public int inout;//收支方式
	public int type;//消费方式
	public float cost;
}
