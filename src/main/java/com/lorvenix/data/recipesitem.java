/*
 * Holds one intake row in public fields that the constructor fills from its five arguments in
 * order; there are no getters.
 */
package com.lorvenix.data;

public class recipesitem
{
	public String title;
	
	public float recommend;// 推荐摄入量
	
	public String units;// 单位
	
	public float Intake;// 摄入量
	
	public float lowlevel;// 摄入级别

	public recipesitem(String title,float recom,String u,float it,float ll)
	{
		this.title=title;
		recommend=recom;
		units=u;
		Intake=it;
		lowlevel=ll;
	}
}
