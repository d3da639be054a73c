/*
 * Draws a 30-day line chart with a filled area under the curve: a title, a grid, date and value
 * labels, then a path through one point per day. setCurW must be called first, because it sets the
 * plot width, height and origin that every drawing method uses. Data comes in through setPoint as
 * parallel lists of "yyyy-MM-dd" date strings and values. Each onDraw recomputes the date window
 * and the y-axis maximum into fields, then rebuilds the shared path from them.
 */
package com.lorvenix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Curve extends View {
    /**
     * Plot width in pixels after setCurW has taken off the margins. It is kept a multiple of 7 so
     * the seven grid columns divide it evenly.
     */
    private int curW;
    private String curcolor = "#ff9900";
    private int curH = 100;
    //最大数{会变！}

    private int maxValue = 0;

    public static final int titlec = Color.argb(0xff, 0x66, 0x66, 0x66);//标题的颜色
    public static final int linec = Color.argb(0xff, 0xbb, 0xbb, 0xbb);//网格线的颜色
    public static final int numc = Color.argb(0xff, 0x66, 0x66, 0x66);//数字的颜色
    /**
     * Top-left corner of the grid, set by setCurW. Every drawn coordinate is offset from it.
     */
    private int fromX = 0;
    private int fromY = 0;
    private int Xnum = 8;//竖线条数
    private int Ynum = 11;//横线条数，除数是10
    /**
     * With 31 slots in mypoint, day indices run from 0 to 30.
     */
    private int Daynum = 30;//曲线X轴显示的天数

    private String title;//标题
    //----------------------------
    Path path = new Path();// 曲线
    private List<String> pointX;//X轴
    private List<Float> pointY;//Y轴
    private SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * drawDigital sets both dates. firstD is now minus Daynum days and keeps the current time of
     * day; endD is 15 days after now.
     */
    Date firstD = new Date();
    Date endD = new Date();
    //------------------------------画笔
    public Paint mpaint = new Paint();//公共的画笔！
    public Paint dpaint = new Paint();//主要的画笔--淡化区域

    Calendar calendar = Calendar.getInstance();

    /**
     * One slot per day index from 0 to 30. setPath only writes indices in that range.
     */
    private Point[] mypoint = new Point[31];// 曲线上的点

    public Curve(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));


        // drawDigital sets firstD, endD and maxValue, and getX/getY read them while drawData builds
        // the path. So drawDigital has to run before drawData.
        drawTitle(canvas);
        drawcell(canvas);
        drawDigital(canvas);

        drawData(canvas);
        super.onDraw(canvas);
    }

    public void drawTitle(Canvas canvas) {
        //标题
        mpaint.setColor(titlec);
        // The title scales with the plot width and is drawn 40 px above the grid's top edge, so
        // fromY has to leave room for it.
        mpaint.setTextSize(curW / 15);
        System.out.println("curW/10 = " + curW / 15);
        mpaint.setAntiAlias(true);
        String Title = getTitle();
        Title = Title == null ? "" : Title;
        Rect textRect = new Rect();
        mpaint.getTextBounds(Title, 0, Title.length(), textRect);
        canvas.drawText(Title, fromX, fromY - 40, mpaint);

    }

    //网格线
    public void drawcell(Canvas canvas) {
        mpaint.setColor(linec);
        // Eleven lines spaced curH / 10 apart. Because curH is a multiple of 10, the last one
        // lands exactly on the baseline.
        int tempH = curH / 10;//网格
        for (int i = 0; i < Ynum; i++) {
            canvas.drawLine(fromX, fromY + i * tempH, fromX + getCurW(), fromY + i * tempH,
                    mpaint);
        }
        // Eight lines spaced curW / 7 apart. Because curW is a multiple of 7, the eighth falls on
        // the right edge.
        int tempW = getCurW() / 7;
        for (int i = 0; i < Xnum; i++) {
            canvas.drawLine(fromX + tempW * i, fromY, fromX + tempW * i, fromY + curH,
                    mpaint);
        }
    }


    public void drawDigital(Canvas canvas) {
        mpaint.setColor(numc);
        mpaint.setTextSize(curW / 20);
        mpaint.setAntiAlias(true);

        // Starts Daynum days back, then each label steps 15 days: firstD, firstD + 15 and today.
        // They sit at fromX, the middle and the right edge.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -Daynum);
        firstD = calendar.getTime();
        int tempw = curW / 2;

        for (int i = 0; i < 3; i++) {
            Date day = calendar.getTime();
            // The label is month.day. getMonth is zero-based, hence the + 1.
            String title = (day.getMonth() + 1) + "." + day.getDate();

            Rect textRect = new Rect();
            mpaint.getTextBounds(title, 0, title.length(), textRect);
            int th = (textRect.bottom - textRect.top);
            int tw = textRect.right - textRect.left;
            // Centres each label under its x position and puts it 20 px below the baseline.
            canvas.drawText(title, fromX + tempw * i - tw / 2, fromY + curH + th + 20, mpaint);

            calendar.add(Calendar.DATE, 15);
        }
        // After three steps of 15 days, endD is 15 days after now. getX accepts dates up to that
        // point, but setPath keeps only indices up to 30.
        endD = calendar.getTime();
        canvas.drawText("0", fromX + curW + 20, fromY + curH, mpaint);

        //最大值！
        {
            Rect textRect = new Rect();
            // Example: a largest value of 50 gives maxValue 60, which leaves headroom above the
            // highest point.
            maxValue = (int) (getMax(pointY) * 1.2);
            String title = maxValue + "";
            mpaint.getTextBounds(title, 0, title.length(), textRect);
            int th = (textRect.bottom - textRect.top);
            canvas.drawText(title, fromX + curW + 15, fromY + th, mpaint);
        }

    }

    //曲线
    public void drawData(Canvas canvas) {

        dpaint.setColor(Color.parseColor(curcolor));
        dpaint.setStyle(Paint.Style.FILL);
        // Fills a 3 px strip along the baseline in the same colour, so the axis still shows when
        // the path is flat.
        canvas.drawRect(fromX, fromY + curH - 3, fromX + curW, fromY + curH, dpaint);
        setPath();
        canvas.drawPath(path, dpaint);
    }

    //初始化
    public void InitPoint() {
        for (int i = 0; i < mypoint.length; i++) {
            // Spreads the points evenly as i / 30 * curW + fromX; for example, curW 490 puts point
            // 15 at fromX + 245. All points start on the baseline, so days without data stay at
            // zero.
            mypoint[i] = new Point((int) ((float) i / (Daynum) * curW + fromX), fromY + curH);
        }
    }

    /**
     * The path runs from bottom-left through all 31 points to bottom-right, so the fill closes
     * along the baseline. Values pair with dates by list index. Each draw builds it anew.
     */
    public void setPath() {
        path.reset();
        InitPoint();
        path.moveTo(fromX, fromY + curH);
        if (getPoint()) {
            // Entries whose index falls outside 0..30 are skipped. A later entry with the same
            // date overwrites an earlier one.
            for (int i = 0; i < pointX.size(); i++) {
                int x = getX(pointX.get(i));
                int y = getY(pointY.get(i));
                if (x >= 0 && x <= 30)
                    mypoint[x].set(mypoint[x].x, y);
            }
            // If getPoint fails, only the two baseline endpoints go into the path, which gives an
            // empty fill.
            for (int i = 0; i < mypoint.length; i++) {
                path.lineTo(mypoint[i].x, mypoint[i].y);
            }
        }
        path.lineTo(fromX + curW, fromY + curH);
    }

    public int getX(String s) {
        // The method returns temp, a day index rather than a pixel, and setPath uses it to pick a
        // slot in mypoint.
        int x = fromX;
        int temp = -1;
        calendar = Calendar.getInstance();
        try {
            Date d = form.parse(s);
            // Parsed dates fall at midnight, while firstD carries the time of day. Example: firstD
            // at 14:00 on day D and a date of D + 10 differ by 9 days 10 hours; that truncates to
            // 9, and the increment gives index 10.
            if ((d.getTime() - firstD.getTime()) >= 0 && (endD.getTime() - d.getTime()) >= 0) {
                temp = (int) ((d.getTime() - firstD.getTime()) / 1000 / 60 / 60 / 24);
                x = (int) ((float) temp / Daynum * curW + fromX);
                temp++;
            } else if (s.equals(form.format(firstD))) {
                temp = 0;
            }
        } catch (ParseException e) {
            // An unparseable string leaves temp at -1, which setPath skips.
            e.printStackTrace();
        }
        return temp;

    }

    /**
     * Maps a value to a y pixel. Example: curH 190, maxValue 60, value 30 gives 95 above the
     * baseline. With maxValue 0 everything stays on the baseline.
     */
    public int getY(float value) {
        int y = fromY + curH;
        if (maxValue != 0) {
            float p = value / maxValue;
            y = (int) (y - p * curH);
        }
        return y;
    }

    public int getMax(List<Float> values) {
        // Returns 0 for a null or empty list. Otherwise it returns the largest entry truncated to
        // int, which can be negative if every value is.
        float max = 0;
        if (values != null && values.size() > 0) {
            max = values.get(0);
            for (int i = 1; i < values.size(); i++) {
                if (values.get(i) > max) {
                    max = values.get(i);
                }
            }
            return (int) max;
        }
        return 0;
    }

    public int getCurW() {
        return curW;
    }

    public void setCurW(int curW) {
        this.curW = curW;
        // Example with 700: curH starts at 350, the left labels take 140 and the bottom labels
        // 157. The width becomes 700 - 40 - 140 - 30 = 490, already a multiple of 7. The height
        // becomes 193, rounded down to 190, and the origin is (70, 78).
        this.curH = curW / 2;
        /**
         * 确定一个框框。。。
         */
        int backw = 20;//统一的边距
        int tempw = this.curW / 5;//左边数字显示的长度
        int temph = (curH * 9 / 20);//底部刻度的高度
        this.curW = curW - backw * 2 - tempw - 30;
        this.curW = (this.curW / 7) * 7;//取7的整数倍，X轴7格
        this.curH = curH - temph;
        this.curH = (this.curH / 10) * 10;//取10的整数倍，Y轴10格
        this.fromX = tempw / 2;//确定原点X,Y
        this.fromY = temph / 2;

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getPoint() {
        // Values pair with dates by index, so nothing is plotted unless both lists are set and
        // equal in length.
        return pointX != null && pointY != null && pointX.size() == pointY.size();
    }

    public void setPoint(List<String> pointX, List<Float> pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }

    public String getCurcolor() {
        return curcolor;
    }

    public void setCurcolor(String curcolor) {
        // Inserts an alpha byte after the '#', so "#ff9900" becomes "#A0ff9900", a translucent
        // fill. It expects a six-digit colour starting with '#'. The default value never passes
        // through here and stays opaque.
        this.curcolor = curcolor.replace("#", "#A0");
    }

}
