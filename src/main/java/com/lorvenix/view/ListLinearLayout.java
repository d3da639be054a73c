/*
 * Inflates every row of an adapter as a child at once, with no recycling and no observer on the
 * adapter, so the rows change only when setAdapter is called.
 */
package com.lorvenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * A LinearLayout filled from an adapter, for short lists inside scroll views: every row is
 * created at once and nothing scrolls or recycles. Vertical unless the layout names an
 * orientation.
 */
public class ListLinearLayout extends LinearLayout {

    public ListLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ListLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical is forced only when the XML gives no android:orientation, so an explicit
        // horizontal orientation in a layout file is kept.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    /**
     * Replaces all children with the adapter's rows, in order. Call it again after the data
     * changes.
     */
    public void setAdapter(Adapter adapter) {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView makes the adapter build a new view for every row; rows
            // are never reused.
            addView(adapter.getView(i, null, this));
        }
    }
}
