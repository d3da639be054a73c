/*
 * Binds GrowUp log entries to growlist rows. Each row shows the formatted creation time, the type
 * name, either a loaded photo or the text content, and a type badge whose glyph and background
 * come from the log type. getView reuses recycled rows through the ViewCache kept in the view tag.
 * It then branches twice on getLogtype: once to choose a photo or text body, and once to choose
 * the badge. The badge drawables are loaded once per adapter and set on every row that needs them.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.activity.other.ImagePagerActivity;
import com.lorvenix.data.GrowUp;
import com.lorvenix.home.R;
import com.lorvenix.utils.ImageListener.MyImageLoadingListener;
import com.lorvenix.utils.PicturesUtils;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.view.MyTextView;

public class GrowthAdapter extends MyBaseAdapter<GrowUp> {

    /**
     * Entity strings for the badge glyphs; Html.fromHtml turns each one into the text that
     * MyTextView shows.
     */
    private String curimg = "&#xe609;";
    private String actimg = "&#xe613;";
    private String picimg = "&#xe61c;";
    private String signimg = "&#xe62e;";
    private String foodimg = "&#xe64a;";
    private String otherimg = "&#xe633;";

    /**
     * Field initializers run after super(context) returns, so mContext can be used here; each
     * drawable is fetched once and reused for every row.
     */
    private Drawable curbg = mContext.getResources().getDrawable(R.drawable.cost_lesson);
    private Drawable actbg = mContext.getResources().getDrawable(R.drawable.cost_activity);
    private Drawable picbg = mContext.getResources().getDrawable(R.drawable.cost_buy);

    public GrowthAdapter(Context context) {
        super(context);
    }

    /**
     * Holder stored in the row's tag, so a recycled row skips the findViewById lookups.
     */
    class ViewCache {
        ImageView img;
        TextView time;
        TextView tip;
        TextView name;
        MyTextView typeImg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCache vc;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.growlist, null);
            vc = new ViewCache();
            vc.img = (ImageView) convertView.findViewById(R.id.gctximg);
            vc.name = (TextView) convertView.findViewById(R.id.gctxtitle);
            vc.tip = (TextView) convertView.findViewById(R.id.gctxtv);
            vc.time = (TextView) convertView.findViewById(R.id.gtimetv);
            vc.typeImg = (MyTextView) convertView.findViewById(R.id.typeimg);
            convertView.setTag(vc);

        } else {
            vc = (ViewCache) convertView.getTag();
        }

        //设置资源
        final GrowUp cur = mList.get(position);
        vc.time.setText(StringUtil.TimeToTime(cur.getCreateTime(), null, "yyyy年MM月dd日 HH:mm"));
        vc.name.setText(cur.getLogTypeName());

        // getLogtype must not be null here, since equals is called on it. A photo entry treats its
        // content as an image URL, and tapping the image opens ImagePagerActivity with the
        // large-size URL that PicturesUtils derives from that same content.
        if (cur.getLogtype().equals("photo")) {
            vc.img.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(cur.getContent(), vc.img, new MyImageLoadingListener(vc.img));
            vc.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePagerActivity.startImagePage(mContext, null, PicturesUtils.getLargeUrl(cur.getContent()), 1, null);
                }
            });
            vc.tip.setVisibility(View.GONE);
        } else {
            // Each branch sets the visibility of both img and tip, because a recycled row may last
            // have been bound to the other kind of entry.
            vc.tip.setVisibility(View.VISIBLE);
            vc.tip.setText(cur.getContent());
            vc.img.setVisibility(View.GONE);
        }
        //统一设置
        AbsListView.LayoutParams p = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        // The row fills the list's width and wraps its height; new params are set on every bind.
        convertView.setLayoutParams(p);

        // Badge mapping, first match wins. The five course and leave types get curbg with curimg,
        // applydo gets actbg with actimg, and photo gets picbg with picimg. Sign and attendance
        // get actbg with signimg, food gets curbg with foodimg, and any other type falls back to
        // picbg with otherimg. For example, attendance gets the action background with the sign
        // glyph.
        if (cur.getLogtype().equals("applycourse") || cur.getLogtype().equals("applyleave")
                || cur.getLogtype().equals("membercourse") || cur.getLogtype().equals("memberdocourse")
                || cur.getLogtype().equals("course")) {
            vc.typeImg.setBackground(curbg);
            vc.typeImg.setText(Html.fromHtml(curimg));
        } else if (cur.getLogtype().equals("applydo")) {
            vc.typeImg.setBackground(actbg);
            vc.typeImg.setText(Html.fromHtml(actimg));
        } else if (cur.getLogtype().equals("photo")) {
            vc.typeImg.setBackground(picbg);
            vc.typeImg.setText(Html.fromHtml(picimg));
        } else if (cur.getLogtype().equals("sign") || cur.getLogtype().equals("attendance")) {
            vc.typeImg.setBackground(actbg);
            vc.typeImg.setText(Html.fromHtml(signimg));
        } else if (cur.getLogtype().equals("food")) {
            vc.typeImg.setBackground(curbg);
            vc.typeImg.setText(Html.fromHtml(foodimg));
        } else {
            vc.typeImg.setBackground(picbg);
            vc.typeImg.setText(Html.fromHtml(otherimg));
        }
        return convertView;
    }
}
