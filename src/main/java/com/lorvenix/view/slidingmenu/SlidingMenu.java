package com.lorvenix.view.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A plain drawer-like container: a menu view lies behind the content view, and showing the menu
 * slides the content aside to uncover it.
 */
public class SlidingMenu extends FrameLayout {

    private View menu;
    private View content;
    private boolean menuShowing;

    public SlidingMenu(Context context) {
        super(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the view behind the content.
     */
    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        addView(menu, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the view above the menu.
     */
    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.setTranslationX(menuShowing ? getMenuOffset() : 0);
    }

    public View getMenu() {
        return menu;
    }

    public View getContent() {
        return content;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /**
     * Slides the content right to uncover most of the menu.
     */
    public void showMenu() {
        menuShowing = true;
        if (content != null) {
            content.animate().translationX(getMenuOffset());
        }
    }

    /**
     * Slides the content back over the menu.
     */
    public void showContent() {
        menuShowing = false;
        if (content != null) {
            content.animate().translationX(0);
        }
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    /**
     * The content keeps a fifth of the width in view while the menu shows.
     */
    private float getMenuOffset() {
        return getWidth() * 0.8f;
    }
}
