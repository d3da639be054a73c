/*
 * Supplies the cells of a topic's picture grid: each cell loads the thumbnail for one URL in mList
 * and, when tapped, opens the image pager over all of the topic's pictures, starting at that cell.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.activity.other.ImagePagerActivity;
import com.lorvenix.home.R;
import com.lorvenix.utils.DensityUtils;
import com.lorvenix.utils.ImageListener.MyImageLoadingListener;
import com.lorvenix.utils.PicturesUtils;
import com.lorvenix.view.SquareImageView;

public class TopicPictureAdapter extends MyBaseAdapter<String>{

    public TopicPictureAdapter(Context c) {
        super(c);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Layout params are set only when a cell is inflated, so recycled cells keep the size they
        // got then.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.photolist, null);
            holder = new ViewHolder();
            holder.img = (SquareImageView) convertView.findViewById(R.id.photoimg);
            // Both sides are a third of the screen width, so a width of 1080 gives 360 by 360
            // cells.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.getScreenWidth(mContext) / 3, DensityUtils.getScreenWidth(mContext) / 3);
            holder.img.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The grid shows the thumbnail URL derived from each entry, while the pager below gets the
        // full entries.
        ImageLoader.getInstance().displayImage(PicturesUtils.getThumbUrl(mList.get(position)), holder.img, new MyImageLoadingListener(holder.img));
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list is copied to an array and the cell's position becomes the start
                // index, unlike the single-picture case in TopicAdapter.
                ImagePagerActivity.startImagePage(mContext, mList.toArray(new String[0]), null, position, null);
            }
        });
        return convertView;
    }

    class ViewHolder {
        SquareImageView img;
    }

}
