package com.lorvenix.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same grid as {@link MyGridView}, under the name the topic and photo-timeline layouts use.
 */
public class NoScrollGridView extends MyGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
