/*
 * Makes the web addresses in a TextView's current text tappable by running Linkify over it once;
 * text set afterwards is not linked until this runs again.
 */
package com.lorvenix.utils;

import android.text.util.Linkify;
import android.widget.TextView;

/**
 * 超链接处理
 */
public class LinkSpanUtil {

    /**
     * Turns the web addresses in the TextView's current text into links that open in a browser
     * when tapped (Linkify also makes the links clickable). Call it after setText.
     */
    public static void setContent(TextView textView) {
        Linkify.addLinks(textView, Linkify.WEB_URLS);
    }
}
