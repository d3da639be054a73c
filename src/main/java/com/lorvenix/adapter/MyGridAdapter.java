/*
 * Shows D_Photo items in a three-column photo grid with a delete mode. Each cell is a square a
 * third of the screen wide that loads the small picture and is padded according to its column. A
 * long press on any photo turns on deleteState for the whole adapter and rebinds every cell so
 * each shows its delete badge. Tapping a badge reports that photo's guid to the DeleteListener.
 * Tapping a photo turns delete mode off and opens ImagePagerActivity on the large pictures with
 * their notes, and setDeleteState lets the owner change the mode from outside.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.activity.other.ImagePagerActivity;
import com.lorvenix.data.D_Photo;
import com.lorvenix.home.R;
import com.lorvenix.utils.DensityUtils;
import com.lorvenix.utils.ImageListener.MyImageLoadingListener;
import com.lorvenix.utils.ShakeViewUnits;
import com.lorvenix.view.MyTextView;

import java.util.ArrayList;

public class MyGridAdapter extends MyBaseAdapter<D_Photo> {

    private DeleteListener deleteListener;
    /**
     * One flag shared by every cell decides whether all delete badges show; each change is
     * followed by notifyDataSetChanged, so every visible cell is rebound.
     */
    private boolean deleteState = false;


    public MyGridAdapter(Context context) {
        super(context);
    }

    private static class MyGridViewHolder {
        ImageView imageView;
        MyTextView delete;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyGridViewHolder vh;
        if (convertView == null) {
            vh = new MyGridViewHolder();
            convertView = mInflater.inflate(R.layout.gridview_item, parent, false);
            vh.imageView = (ImageView) convertView.findViewById(R.id.album_image);
            vh.delete = (MyTextView) convertView.findViewById(R.id.delete);

            // The image and the cell get the same side length, screen width / 3, set only when the
            // cell is first built; FIT_XY stretches the picture to fill that square.
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                    DensityUtils.getScreenWidth(mContext) / 3,
                    DensityUtils.getScreenWidth(mContext) / 3);
            vh.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            vh.imageView.setLayoutParams(p);

            AbsListView.LayoutParams p2 = new AbsListView.LayoutParams(
                    DensityUtils.getScreenWidth(mContext) / 3,
                    DensityUtils.getScreenWidth(mContext) / 3);
            convertView.setLayoutParams(p2);
            convertView.setTag(vh);
        } else {
            vh = (MyGridViewHolder) convertView.getTag();
        }
        final D_Photo temp = mList.get(position);

        // position % 3 picks the column. The left column gets 10dp on its outer left and the right
        // column 10dp on its outer right, while the middle column gets 5dp on both sides; all get
        // 10dp on top. Position 4, for example, falls in the middle column.
        if (position % 3 == 0) {
            vh.imageView.setPadding(DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 5), 0);
        } else if (position % 3 == 1) {
            vh.imageView.setPadding(DensityUtils.dp2px(mContext, 5), DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 5), 0);
        } else {
            vh.imageView.setPadding(DensityUtils.dp2px(mContext, 5), DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10), 0);
        }


        // Both branches run on every bind, so a recycled cell never keeps the badge state from an
        // earlier mode.
        if (deleteState) {
            vh.delete.setVisibility(View.VISIBLE);
            ShakeViewUnits.shakeAnimation(vh.delete, true);
        } else {
            ShakeViewUnits.setShake(false);
            vh.delete.setVisibility(View.GONE);
        }

        vh.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                deleteState = true;
                notifyDataSetChanged();
                return true;
            }
        });

        // The guid is stored in the badge's tag and read back from the clicked view, so it always
        // matches the photo last bound to that cell.
        vh.delete.setTag(temp.getPhotoGuid());
        vh.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null) {
                    deleteListener.onDelete((String) view.getTag());
                }
            }
        });

        ImageLoader.getInstance().displayImage(temp.getPictureSmall(), vh.imageView, new MyImageLoadingListener(vh.imageView));
        vh.imageView.setOnClickListener(new PhotoListenr(position));
        return convertView;
    }


    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setDeleteState(boolean state){
        this.deleteState =state;
        notifyDataSetChanged();
    }

    /**
     * Notes are kept in list order, so index i lines up with the large picture at index i built in
     * PhotoListenr.
     */
    private ArrayList<String> getNotesList() {
        ArrayList<String> list = new ArrayList<>();

        for (int i = 0; i < mList.size(); i++) {
            list.add(mList.get(i).getNotes());
        }

        return list;
    }

    /**
     * Remembers the position it was created for and passes it to the pager as the starting index.
     */
    class PhotoListenr implements View.OnClickListener{

        int index;

        public PhotoListenr(int position){
            this.index=position;
        }

        @Override
        public void onClick(View v) {
            // The array of large URLs is built at click time, so the pager gets the current list
            // contents; delete mode is switched off before the pager opens.
            String[] largeArray = new String[mList.size()];
            for (int i = 0; i < mList.size(); i++) {
                largeArray[i] = mList.get(i).getPictureLarge();
            }
            deleteState = false;
            notifyDataSetChanged();
            ImagePagerActivity.startImagePage(mContext, largeArray, null, index,getNotesList());

        }
    }

    /**
     * Callback for a badge tap; the argument is the photo guid taken from the badge's tag.
     */
    public interface DeleteListener {
        void onDelete(String id);
    }
}
