/*
 * Binds lessons into charlist rows showing name, notes, booking count, good-comment rate and the
 * first picture. Rows are inflated once and their views cached in a ViewHolder held in the tag; an
 * untagged recycled view is inflated again.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.data.D_LessonList;
import com.lorvenix.home.R;
import com.lorvenix.utils.ImageListener.MyImageLoadingListener;

public class CourseListAdapter extends MyBaseAdapter<D_LessonList> {

    public CourseListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.charlist, null);
            holder.img = (ImageView) convertView.findViewById(R.id.userimg);
            holder.name = (TextView) convertView.findViewById(R.id.charname);
            holder.tip = (TextView) convertView.findViewById(R.id.chartip);
            holder.num = (TextView) convertView.findViewById(R.id.menber);
            holder.good = (TextView) convertView.findViewById(R.id.good);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        D_LessonList d = mList.get(position);
        holder.name.setText(d.getLessonName());
        holder.tip.setText(d.getLessonNotes());
        // The member count sits between a fixed prefix and suffix, so a count of 12 shows as
        // 已预约12人次.
        holder.num.setText("已预约" + d.getMemberCount() + "人次");
        // The rate is shown as delivered, with the 好评率 label appended after it.
        holder.good.setText(d.getGoodCommentRate() + "好评率");
        // Only the first picture in the list is shown.
        if (d.getPictureList() != null && d.getPictureList().size() > 0) {
            ImageLoader.getInstance().displayImage(d.getPictureList().get(0), holder.img,new MyImageLoadingListener(holder.img));
        }
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter instance.
     */
    static class ViewHolder {
        ImageView img;
        TextView name, tip, num, good;
    }
}
