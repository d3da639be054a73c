/*
 * Draws one horizontal bar per data item: a title at the left, a grey track, a coloured bar for
 * intake against the recommended amount, the percentage inside the bar, and the recommended amount
 * with its unit at the right. Rows stack vertically, each bar height plus top margin below the
 * last. The track width is recomputed from the view width on every draw, and current scales all
 * bar lengths. Nothing is drawn until setData supplies a list.
 */
package com.lorvenix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lorvenix.data.recipesitem;

import java.text.DecimalFormat;
import java.util.List;

public class HistogramView extends View {
    private Paint paint;
    private Context mcontext;
    private static final int txcolor = Color.argb(0xff, 0x22, 0x22, 0x22);
    private static final int overcolor = Color.argb(0xff, 0xd8, 0x26, 0x1a);//超标的颜色--红色
    private static final int bgcolor = Color.argb(0xff, 0xdc, 0xde, 0xdc);//背景色
    private static final int reachcolor = Color.argb(0xff, 0xb9, 0xdc, 0x7d);//达标的颜色--
    private static final int lowcolor = Color.argb(0xff, 0xfe, 0xf9, 0x74);//不足的颜色--鸽子蛋黄
    private List<recipesitem> data;
    /**
     * Width of the bar track, recomputed in every onDraw.
     */
    private int DETAULT_WIDTH = 300;
    private int DETAULT_HEIDHT = 70;
    private int DETAULT_MARGINTOP = 50;
    private float current = 100;
    private int textsize = 35;
    /**
     * Widths reserved for the left titles and the right-hand amounts. The track sits between them
     * with DETAULT_LEFT padding.
     */
    private int lefttextW = 170;
    private int righttextW = 140;
    private int DETAULT_LEFT = 20;
    private int DETAULT_RIGHT = 20;



    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        paint = new Paint();
    }

    public HistogramView(Context context) {
        super(context);
        mcontext = context;
        paint = new Paint();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Example: a 1080 px wide view leaves 1080 - 170 - 140 - 40 = 730 px for the track.
        DETAULT_WIDTH = getWidth() - lefttextW - righttextW - DETAULT_LEFT * 2;
        if (data != null) {
            paint.setColor(txcolor);
            paint.setTextSize(textsize);
            for (int i = 0; i < data.size(); i++) {//左边文字
                Rect tr = new Rect();
                String s = data.get(i).title;
                paint.getTextBounds(s, 0, s.length(), tr);
                int h = (tr.bottom - tr.top);
                int w = tr.right - tr.left;
                // With the defaults, row i starts at (70 + 50) * i. Adding (row height + text
                // height) / 2 puts the baseline so the text sits roughly centred in the row.
                canvas.drawText(s, 0, (DETAULT_HEIDHT + DETAULT_MARGINTOP) * i + (DETAULT_HEIDHT + h) / 2, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(bgcolor);//背景条
            for (int i = 0; i < data.size(); i++) {
                RectF oval3 = new RectF(lefttextW + DETAULT_LEFT, (DETAULT_HEIDHT + DETAULT_MARGINTOP) * i, lefttextW + DETAULT_WIDTH + DETAULT_LEFT, (DETAULT_HEIDHT + DETAULT_MARGINTOP) * i + DETAULT_HEIDHT);
                canvas.drawRoundRect(oval3, 5, 5, paint);
            }
            paint.setStyle(Paint.Style.FILL);

            for (int i = 0; i < data.size(); i++) {
                paint.setColor(reachcolor);
                // Going over the recommendation takes precedence over falling below the low level.
                // Values between the two keep the reached colour.
                if (data.get(i).Intake > data.get(i).recommend) {
                    paint.setColor(overcolor);//超标
                } else if (data.get(i).Intake < data.get(i).lowlevel) {
                    paint.setColor(lowcolor);//不足
                }
                float p = data.get(i).Intake / data.get(i).recommend;
                // Capped at 1 so a bar over the limit fills the track and no further. The
                // percentage text below is not capped.
                if (p > 1)
                    p = 1;
                // current is a percentage applied to the bar's length. A value of 100 draws the full
                // bar.
                RectF oval3 = new RectF(lefttextW + DETAULT_LEFT, (DETAULT_HEIDHT + DETAULT_MARGINTOP) * i, lefttextW + DETAULT_LEFT + DETAULT_WIDTH * p * (current / 100), (DETAULT_HEIDHT + DETAULT_MARGINTOP) * i + DETAULT_HEIDHT);
                Log.e("current = ", current + "");
                canvas.drawRoundRect(oval3, 5, 5, paint);
            }
            paint.setColor(txcolor);
            DecimalFormat decimalFormat = new DecimalFormat(".00");
            for (int i = 0; i < data.size(); i++) {//百分比文字
                Rect tr = new Rect();
                float p = data.get(i).Intake / data.get(i).recommend * 100;
                String s = decimalFormat.format(p) + "%";
                // The ".00" pattern drops the leading zero, so 0.5 would show as ".50%". This
                // prefix turns it into "0.50%".
                if (p < 1)
                    s = "0" + s;
                paint.getTextBounds(s, 0, s.length(), tr);
                int h = (tr.bottom - tr.top);
                int w = tr.right - tr.left;
                canvas.drawText(s, lefttextW + DETAULT_LEFT * 2, (DETAULT_HEIDHT + DETAULT_MARGINTOP) * i + (DETAULT_HEIDHT + h) / 2, paint);
            }
            for (int i = 0; i < data.size(); i++) {//右边推荐量文字
                Rect tr = new Rect();
                String s = data.get(i).recommend + data.get(i).units;
                paint.getTextBounds(s, 0, s.length(), tr);
                int h = (tr.bottom - tr.top);
                int w = tr.right - tr.left;
                // Placed DETAULT_RIGHT past the end of the track, in the right-hand column.
                canvas.drawText(s, lefttextW + DETAULT_LEFT + +DETAULT_RIGHT + DETAULT_WIDTH, (DETAULT_HEIDHT + DETAULT_MARGINTOP) * i + (DETAULT_HEIDHT + h) / 2, paint);
            }
        }
    }

    public List<recipesitem> getData() {
        return data;
    }

    public void setData(List<recipesitem> data) {
        this.data = data;
    }

    public int getDETAULT_MARGINTOP() {
        return DETAULT_MARGINTOP;
    }

    public void setDETAULT_MARGINTOP(int dETAULT_MARGINTOP) {
        DETAULT_MARGINTOP = dETAULT_MARGINTOP;
    }

    public int getDETAULT_HEIDHT() {
        return DETAULT_HEIDHT;
    }

    public void setDETAULT_HEIDHT(int dETAULT_HEIDHT) {
        DETAULT_HEIDHT = dETAULT_HEIDHT;
    }

    public float getCurrent() {
        return current;
    }

    /**
     * For example, 50 draws every bar at half its length. The change shows on the next draw.
     */
    public void setCurrent(float current) {
        this.current = current;
    }
}
