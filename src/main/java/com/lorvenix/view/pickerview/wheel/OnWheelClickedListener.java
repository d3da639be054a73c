package com.lorvenix.view.pickerview.wheel;

/**
 * The index passed is the position of the tapped item.
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * @param view the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView view, int itemIndex);
}
