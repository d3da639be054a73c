package com.lorvenix.view.pickerview.wheel;

/**
 * Both old and new item indexes are passed to the listener.
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * @param view the wheel view
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView view, int oldValue, int newValue);
}
