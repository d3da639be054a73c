package com.lorvenix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvenix.home.R;
import com.lorvenix.utils.DensityUtils;

/**
 * 上传照片弹出框: a full-screen dimmed popup with "拍照", "从相册选择" and "取消" at the bottom. The
 * first two run the listeners given (which dismiss the popup themselves); cancel, back and a tap
 * on the dimmed part dismiss it.
 */
public class PhotoPopupWindows extends PopupWindow {

    public PhotoPopupWindows(Context context, View.OnClickListener takePhotoListener,
                             View.OnClickListener pickPhotoListener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);
        root.setBackgroundColor(Color.parseColor("#80000000"));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        menu.setClickable(true);
        menu.addView(createItem(context, "拍照", takePhotoListener));
        menu.addView(createDivider(context, 1));
        menu.addView(createItem(context, "从相册选择", pickPhotoListener));
        menu.addView(createDivider(context, DensityUtils.dp2px(context, 6)));
        menu.addView(createItem(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        root.addView(menu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.PopupFadeAnimation);
    }

    private TextView createItem(Context context, String text, View.OnClickListener listener) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(Color.parseColor("#333333"));
        item.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(context, 14);
        item.setPadding(0, padding, 0, padding);
        item.setOnClickListener(listener);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }

    private View createDivider(Context context, int height) {
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#eeeeee"));
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return divider;
    }

    /**
     * Shows the popup over the window that holds parent.
     */
    public void Show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
