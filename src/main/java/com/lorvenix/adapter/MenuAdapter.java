/*
 * Fills a grid with menu entries. Each schoolfun cell shows the icon glyph from getMenuIco through
 * Html.fromHtml, with the menu name below it. Icon colours cycle through colorlist by position,
 * except that the entry named like R.string.fun_more is drawn grey. Each cell is sized from the
 * screen width and carries its menu key as a keyed tag.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lorvenix.data.Menu;
import com.lorvenix.home.R;
import com.lorvenix.utils.DensityUtils;
import com.lorvenix.view.MyTextView;

public class MenuAdapter extends MyBaseAdapter<Menu> {

    class MenuHolder {
        MyTextView iv;
        TextView tv;
    }

    /**
     * Nine colours; getIconColor cycles through them by position modulo 9, so the array length must
     * stay 9.
     */
    private String colorlist[] = {"#ff9900", "#ff6600", "#669900",
            "#ff9900", "#51b0ea", "#fe2a89",
            "#fe2a89", "#669900", "#ff6600"
    };

    public MenuAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int p, View convertView, ViewGroup parent) {
        MenuHolder mh;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.schoolfun, null);
            mh = new MenuHolder();
            mh.iv = (MyTextView) convertView.findViewById(R.id.iv_item);
            mh.tv = (TextView) convertView.findViewById(R.id.tv_item);
            convertView.setTag(mh);
        } else {
            mh = (MenuHolder) convertView.getTag();
        }

        //设置
        mh.iv.setText(Html.fromHtml(mList.get(p).getMenuIco()));
        mh.tv.setText(mList.get(p).getMenuName());
        // The colour index is p modulo 9, so position 10 takes colorlist[1].
        mh.iv.setTextColor(Color.parseColor(getIconColor(p)));

        // The more entry is found by comparing its name with the string resource; its grey
        // replaces the cycled colour set just above.
        if (mList.get(p).getMenuName().equals(mContext.getString(R.string.fun_more))) {
            mh.iv.setTextColor(Color.parseColor("#666666"));
        }
        //设置GridView行高
        AbsListView.LayoutParams gp = new AbsListView.LayoutParams(
                DensityUtils.getScreenWidth(mContext) / 3,
                DensityUtils.getScreenWidth(mContext) / 4);
        // Each cell is a third of the screen wide and a quarter of it high.
        convertView.setLayoutParams(gp);
        // The keyed tag under R.id.funid sits beside the holder stored by setTag(mh), so the menu
        // key can be read back without disturbing view reuse.
        convertView.setTag(R.id.funid, mList.get(p).getMenuKey());

        return convertView;
    }

    public String getIconColor(int p) {
        return colorlist[p % 9];
    }
}
