/*
 * Binds Achievement items from the inherited list to grid cells that show a picture, a type mark,
 * the title, the class name and the click count, and opens SchoolReachdetailActivity for the
 * tapped achievement. Cells are recycled through ReachHolder, and each bind attaches a fresh
 * ItemClickListener carrying that cell's guid.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.activity.school.SchoolReachdetailActivity;
import com.lorvenix.data.Achievement;
import com.lorvenix.home.R;
import com.lorvenix.utils.DensityUtils;
import com.lorvenix.utils.ImageListener.MyImageLoadingListener;

public class ReachAdapter extends MyBaseAdapter<Achievement> {


    public ReachAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReachHolder rh = null;
        if (convertView == null) {
            rh = new ReachHolder();
            convertView = mInflater.inflate(R.layout.reach_gridview_item, null);
            rh.iv = (ImageView) convertView.findViewById(R.id.image);
            rh.type = (TextView) convertView.findViewById(R.id.type);
            rh.name = (TextView) convertView.findViewById(R.id.name);
            rh.classname = (TextView) convertView.findViewById(R.id.classname);
            rh.num = (TextView) convertView.findViewById(R.id.num);
            // The image is sized once per new cell to half the screen width by a quarter of it, a
            // 2:1 box; on a 1080-pixel-wide screen that is 540 by 270.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtils.getScreenWidth(mContext) / 2, (int) (DensityUtils.getScreenWidth(mContext) * 0.5 / 2));
            rh.iv.setLayoutParams(lp);
            convertView.setTag(rh);
        } else {
            rh = (ReachHolder) convertView.getTag();
        }
        Achievement temp = mList.get(position);
        // The type "picture" gets one character entity, and every other type gets the other.
        if (temp.getAchievementType().equals("picture")) {
            rh.type.setText(Html.fromHtml("&#xe61c;"));
        } else {
            rh.type.setText(Html.fromHtml("&#xe66a;"));
        }

        if (temp.getPicture() != null) {
            ImageLoader.getInstance().displayImage(temp.getPicture(), rh.iv, new MyImageLoadingListener(rh.iv));
        }
        rh.name.setText(temp.getTitle());
        rh.classname.setText(temp.getClassName());
        rh.num.setText(temp.getClickCount() + "");

        // Replaced on every bind so a recycled cell opens the achievement it now shows.
        convertView.setOnClickListener(new ItemClickListener(temp.getAchievementGuid()));

        return convertView;
    }

    class ItemClickListener implements View.OnClickListener {

        String achievementGuid;

        public ItemClickListener(String guid) {
            super();
            achievementGuid = guid;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, SchoolReachdetailActivity.class);
            // The guid is sent under this literal key as spelled, so whatever reads it must use
            // the same spelling.
            intent.putExtra("achievmentGuid", achievementGuid);
            mContext.startActivity(intent);
        }

    }

    class ReachHolder {
        public ImageView iv;
        public TextView type;
        public TextView name;
        public TextView classname;
        public TextView num;
    }

}
