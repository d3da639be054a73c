/*
 * Serializable holder for a comma-separated string of picture addresses; the first entry, the list
 * and the count are each derived by splitting that string again on every call.
 */
package com.lorvenix.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PictureBase implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * 图片列表
	 */
	private String Pictures;

	public String getPictures() {
		return Pictures;
	}

	public void setPictures(String pictures) {
		Pictures = pictures;
	}

	
	/**
	 * For "a.jpg,b.jpg" this returns "a.jpg"; null or empty input gives "", and so does a string
	 * of only commas, because split drops trailing empty parts.
	 */
	public String getFirstPicture() {
		String first = "";
		if(Pictures != null && Pictures.length()>0){
			String [] p = Pictures.split(",");
			if(p!=null && p.length>0){
				first = p[0];
			}
		}
		return first;
	}

	/**
	 * 返回图片集合
	 * @return	图片链接组
	 */
	public List<String> getPictureList() {
		List<String> pl = new ArrayList<String>();
		if(Pictures != null && Pictures.length()>0){
			String [] p = Pictures.split(",");
			if(p!=null && p.length>0){
				// Fixed-size list backed by the split array, so add or remove throw
				// UnsupportedOperationException, whereas the empty case returns a modifiable
				// ArrayList.
				return Arrays.asList(p);
			}
		}
		return pl;
	}
	
	/**
	 * 图片个数
	 */
	public int getSize(){
		int i = 0;
		if(Pictures != null && Pictures.length()>0){
			String [] p = Pictures.split(",");
			if(p!=null ){
				i = p.length;
			}
		}
		return i;
	}
}
