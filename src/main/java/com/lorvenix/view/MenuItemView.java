/*
 * Builds a menu cell from a layout that holds an icon text view and a title text view. The cell is
 * filled from XML attributes for the icon text, the title and the icon colour, and gets a drawable
 * background. The setters change either text afterwards.
 */
package com.lorvenix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvenix.home.R;

public class MenuItemView extends LinearLayout {
    private MyTextView menuIcon;
    private TextView menuTitle;
    private String menuText;
    private String menuIconText;
    private int iconColor;
    private Context mContext;

    public MenuItemView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Only this constructor inflates the layout and binds the children. The setters below use
     * those children, so they work only on views built through it.
     */
    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.schoolfun, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MenuItemView, 0, 0);

        try {
            // The icon colour defaults to #666666 when unset. recycle() runs even if initView
            // throws.
            menuIconText = typedArray.getString(R.styleable.MenuItemView_menuIconText);
            menuText = typedArray.getString(R.styleable.MenuItemView_menuText);
            iconColor = typedArray.getColor(R.styleable.MenuItemView_iconColor, Color.parseColor("#666666"));
            initView();
        } finally {
            typedArray.recycle();
        }


    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    private void initView() {
        // Both ids must exist in the inflated layout, and the icon view must be a MyTextView or
        // the cast fails.
        menuIcon = (MyTextView) findViewById(R.id.iv_item);//icon
        menuTitle = (TextView) findViewById(R.id.tv_item);//名字
        //----------------------设置内容
        menuTitle.setText(menuText);
        menuIcon.setText(menuIconText);
        menuIcon.setTextColor(iconColor);
        //----------------------设置样式
        setBackground(mContext.getResources().getDrawable(R.drawable.girdviewline));//背景
    }


    public void setMenuIconText(String menuIconText) {
        menuIcon.setText(menuIconText);
    }

    /**
     * The resource-id variants look up the string first, then set it the same way.
     */
    public void setMenuIconText(int resId) {
        menuIcon.setText(getResources().getString(resId));
    }

    public void setMenuText(String menuText) {
        menuTitle.setText(menuText);
    }

    public void setMenuText(int resId) {
        menuTitle.setText(getResources().getString(resId));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
