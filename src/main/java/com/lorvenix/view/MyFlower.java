/*
 * Shows a row of five rating icons. It inflates a layout with five text views, gives each the same
 * glyph from an HTML character reference, and lets setPoint colour the first few according to a
 * score. Both how many icons are lit and their colour depend on the score; unlit icons are
 * #dddddd.
 */
package com.lorvenix.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lorvenix.home.R;

public class MyFlower extends LinearLayout{

    private MyTextView flower1;
    private MyTextView flower2;
    private MyTextView flower3;
    private MyTextView flower4;
    private MyTextView flower5;

    public MyFlower(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates and binds the five views. With the one-argument constructor
     * the fields stay null, so setPoint cannot be used.
     */
    public MyFlower(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater minflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        minflater.inflate(R.layout.mypatingbar, this);

        flower1 = (MyTextView) findViewById(R.id.star1);
        flower2 = (MyTextView) findViewById(R.id.star2);
        flower3 = (MyTextView) findViewById(R.id.star3);
        flower4 = (MyTextView) findViewById(R.id.star4);
        flower5 = (MyTextView) findViewById(R.id.star5);
        flower1.setText(Html.fromHtml("&#xe681;"));
        flower2.setText(Html.fromHtml("&#xe681;"));
        flower3.setText(Html.fromHtml("&#xe681;"));
        flower4.setText(Html.fromHtml("&#xe681;"));
        flower5.setText(Html.fromHtml("&#xe681;"));


    }

    /**
     * Scores are bucketed from the top. 5 or more lights all five in #ef0000 and 4 lights four in
     * it. 3 lights three in #f59a0e. 2 and 1 light two or one in #629200. Example: 3 gives three
     * #f59a0e icons and two #dddddd.
     */
    public void setPoint(int point) {
        if (point >= 5) {
            flower1.setTextColor(Color.parseColor("#ef0000"));
            flower2.setTextColor(Color.parseColor("#ef0000"));
            flower3.setTextColor(Color.parseColor("#ef0000"));
            flower4.setTextColor(Color.parseColor("#ef0000"));
            flower5.setTextColor(Color.parseColor("#ef0000"));
        } else if (point >= 4) {
            flower1.setTextColor(Color.parseColor("#ef0000"));
            flower2.setTextColor(Color.parseColor("#ef0000"));
            flower3.setTextColor(Color.parseColor("#ef0000"));
            flower4.setTextColor(Color.parseColor("#ef0000"));
            flower5.setTextColor(Color.parseColor("#dddddd"));
        } else if (point >= 3) {
            flower1.setTextColor(Color.parseColor("#f59a0e"));
            flower2.setTextColor(Color.parseColor("#f59a0e"));
            flower3.setTextColor(Color.parseColor("#f59a0e"));
            flower4.setTextColor(Color.parseColor("#dddddd"));
            flower5.setTextColor(Color.parseColor("#dddddd"));
        } else if (point >= 2) {
            flower1.setTextColor(Color.parseColor("#629200"));
            flower2.setTextColor(Color.parseColor("#629200"));
            flower3.setTextColor(Color.parseColor("#dddddd"));
            flower4.setTextColor(Color.parseColor("#dddddd"));
            flower5.setTextColor(Color.parseColor("#dddddd"));
        } else if (point >= 1) {
            flower1.setTextColor(Color.parseColor("#629200"));
            flower2.setTextColor(Color.parseColor("#dddddd"));
            flower3.setTextColor(Color.parseColor("#dddddd"));
            flower4.setTextColor(Color.parseColor("#dddddd"));
            flower5.setTextColor(Color.parseColor("#dddddd"));
        } else {
            // Any score below 1, zero or negative, leaves every icon unlit.
            flower1.setTextColor(Color.parseColor("#dddddd"));
            flower2.setTextColor(Color.parseColor("#dddddd"));
            flower3.setTextColor(Color.parseColor("#dddddd"));
            flower4.setTextColor(Color.parseColor("#dddddd"));
            flower5.setTextColor(Color.parseColor("#dddddd"));
        }
    }


}
