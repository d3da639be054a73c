package com.lorvenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvenix.home.R;
import com.lorvenix.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal title lists.
 */
public class NewsHorizontalListView {

    private NewsHorizontalListView() {
    }

    /**
     * A horizontally scrolling row of title tabs, at most five to a screen width. Tapping a tab
     * tells the OnItemClickListener; the caller marks the selected tab with
     * setPagerChangeListenerToTextView.
     */
    public static class NewsTitleHorizontalScrollView extends HorizontalScrollView {

        private static final int MAX_VISIBLE_ITEMS = 5;

        /**
         * Told the position of a tapped tab.
         */
        public interface OnItemClickListener {
            void onClick(int pos);
        }

        private LinearLayout container;
        private List<TextView> items = new ArrayList<TextView>();
        private OnItemClickListener onItemClickListener;
        private int currentPos = -1;

        public NewsTitleHorizontalScrollView(Context context) {
            super(context);
            init(context);
        }

        public NewsTitleHorizontalScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        private void init(Context context) {
            setHorizontalScrollBarEnabled(false);
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Replaces the tabs with one per title. The tab selected before stays selected when it
         * still exists.
         */
        public void addStringList(List<String> list, Context context) {
            container.removeAllViews();
            items.clear();
            if (list == null || list.size() == 0) {
                return;
            }
            int itemWidth = DensityUtils.getScreenWidth(context) / Math.min(list.size(), MAX_VISIBLE_ITEMS);
            for (int i = 0; i < list.size(); i++) {
                final int pos = i;
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setPadding(0, DensityUtils.dp2px(context, 5), 0, DensityUtils.dp2px(context, 5));
                tv.setText(list.get(i));
                tv.setTextColor(getResources().getColor(R.color.scolor));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick(pos);
                        }
                    }
                });
                container.addView(tv, new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                items.add(tv);
            }
            if (currentPos >= 0 && currentPos < items.size()) {
                setPagerChangeListenerToTextView(currentPos);
            }
        }

        /**
         * Marks the tab at pos as selected and scrolls it towards the middle.
         */
        public void setPagerChangeListenerToTextView(int pos) {
            if (pos < 0 || pos >= items.size()) {
                return;
            }
            currentPos = pos;
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setTextColor(getResources().getColor(i == pos ? R.color.yellow : R.color.scolor));
            }
            TextView selected = items.get(pos);
            int itemWidth = selected.getLayoutParams().width;
            smoothScrollTo(itemWidth * pos - (getWidth() - itemWidth) / 2, 0);
        }
    }
}
