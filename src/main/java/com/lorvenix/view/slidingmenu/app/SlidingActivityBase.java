/*
 * Declares what an activity hosting a SlidingMenu offers: setting its behind view by layout id,
 * view or view with params, exposing the menu, and switching shown panels.
 */
package com.lorvenix.view.slidingmenu.app;

import android.view.View;
import android.view.ViewGroup;

import com.lorvenix.view.slidingmenu.SlidingMenu;

public interface SlidingActivityBase {

	public void setBehindContentView(int id);
	
	public void setBehindContentView(View v);
	
	public void setBehindContentView(View v, ViewGroup.LayoutParams params);
	
	public SlidingMenu getSlidingMenu();
	
	public void toggle();
	
	public void showContent();
	
	public void showMenu();
	
	public void showSecondaryMenu();
	
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
	
}
