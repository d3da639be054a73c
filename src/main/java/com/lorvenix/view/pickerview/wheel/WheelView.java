package com.lorvenix.view.pickerview.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.lorvenix.view.pickerview.utils.PickerContants;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of the whole numbers from a minimum to a maximum, each shown with PickerContants.FORMAT
 * and a unit after it. The item in the middle is the current one. Dragging or flinging scrolls the
 * wheel, which then settles on the nearest item.
 */
public class WheelView extends View {

    /**
     * Items shown at once; the middle one is current.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int JUSTIFY_DURATION = 200;

    private int minValue;
    private int maxValue = -1;
    private String unit = "";
    private int currentItem;
    /**
     * Scroll position in px; item i is centred at i * itemHeight.
     */
    private int scrollPos;
    private int itemHeight;

    private Paint textPaint;
    private Paint linePaint;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    private float downY;
    private float lastY;
    /**
     * The finger is down and has moved past the touch slop.
     */
    private boolean dragging;
    /**
     * A drag, fling or settling is running.
     */
    private boolean scrolling;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#dddddd"));
        linePaint.setStrokeWidth(2);
        itemHeight = (int) (textSize * 2.4f);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * Sets the values from min to max inclusive. The current value is kept when still in range,
     * otherwise it moves to the nearer end. Listeners are not told.
     */
    public void setRange(int min, int max) {
        if (min == minValue && max == maxValue) {
            return;
        }
        int value = getCurrentValue();
        minValue = min;
        maxValue = max;
        moveTo(value);
    }

    /**
     * Text shown after each number, e.g. "年".
     */
    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public int getCurrentValue() {
        return minValue + currentItem;
    }

    /**
     * Makes value (kept within the range) current at once. Listeners are not told. Setting the
     * value already current changes nothing, so a running drag goes on.
     */
    public void setCurrentValue(int value) {
        if (value == getCurrentValue()) {
            return;
        }
        moveTo(value);
    }

    /**
     * Makes the item at index current. Animated moves scroll there and tell the changing
     * listeners on the way; others jump without telling them.
     */
    public void setCurrentItem(int index, boolean animated) {
        index = Math.max(0, Math.min(index, getItemsCount() - 1));
        if (animated) {
            scroller.forceFinished(true);
            if (!scrolling) {
                scrolling = true;
                notifyScrollingStarted();
            }
            scroller.startScroll(0, scrollPos, 0, index * itemHeight - scrollPos, JUSTIFY_DURATION);
            invalidate();
        } else {
            moveTo(minValue + index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private void moveTo(int value) {
        scroller.forceFinished(true);
        scrolling = false;
        int count = getItemsCount();
        currentItem = count > 0 ? Math.max(0, Math.min(value - minValue, count - 1)) : 0;
        scrollPos = currentItem * itemHeight;
        invalidate();
    }

    /**
     * Scrolls to pos (kept between the first and last item) and tells the changing listeners when
     * the middle item changes.
     */
    private void scrollTo(int pos) {
        int maxPos = Math.max(0, (getItemsCount() - 1) * itemHeight);
        scrollPos = Math.max(0, Math.min(pos, maxPos));
        int item = (scrollPos + itemHeight / 2) / itemHeight;
        if (item != currentItem) {
            int old = currentItem;
            currentItem = item;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, item);
            }
        }
        invalidate();
    }

    private void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    private void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() <= 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downY = event.getY();
                lastY = downY;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = event.getY();
                    if (!scrolling) {
                        scrolling = true;
                        notifyScrollingStarted();
                    }
                }
                if (dragging) {
                    scrollTo(scrollPos - (int) (event.getY() - lastY));
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
                        scroller.fling(0, scrollPos, 0, -velocity, 0, 0, 0, (getItemsCount() - 1) * itemHeight);
                    }
                    invalidate();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap: the item under the finger, counted from the middle one.
                    int offset = (int) (event.getY() - getHeight() / 2f);
                    int index = (int) Math.floor((scrollPos + offset + itemHeight / 2f) / itemHeight);
                    if (index >= 0 && index < getItemsCount()) {
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(this, index);
                        }
                    }
                    // A tap during a fling stops it where it is; settle on an item.
                    invalidate();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            postInvalidate();
        } else if (scrolling && !dragging) {
            int target = currentItem * itemHeight;
            if (target != scrollPos) {
                scroller.startScroll(0, scrollPos, 0, target - scrollPos, JUSTIFY_DURATION);
                postInvalidate();
            } else {
                scrolling = false;
                notifyScrollingFinished();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= getItemsCount()) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollPos;
            textPaint.setColor(i == currentItem ? Color.parseColor("#333333") : Color.parseColor("#aaaaaa"));
            String text = String.format(PickerContants.FORMAT, minValue + i) + unit;
            canvas.drawText(text, centerX, y - textOffset, textPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }
}
