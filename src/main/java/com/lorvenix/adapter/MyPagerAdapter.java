/*
 * Serves pages from a fixed list of views. instantiateItem adds the view at a position to the
 * pager's container and returns the view itself as the page key, which is why isViewFromObject
 * compares identity and destroyItem casts the key back to a View. An ImageView page whose tag is a
 * String has that URL loaded by ImageLoader each time the page is added.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.utils.ImageListener.MyImageLoadingListener;

import java.util.List;

/**
 * Pages over a fixed list of views. An ImageView page whose tag is a URL string gets that picture
 * loaded when the page is added.
 */
public class MyPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<View> mList;

    public MyPagerAdapter(Context context, List<View> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mList.get(position);
        // A view can have only one parent, so it is detached from any earlier container before it
        // is added here.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        // Only ImageViews tagged with a String get a load; other pages are shown as they are.
        if (view instanceof ImageView && view.getTag() instanceof String) {
            ImageView imageView = (ImageView) view;
            // The load runs again every time the page is added, with MyImageLoadingListener
            // attached to that image view.
            ImageLoader.getInstance().displayImage((String) view.getTag(), imageView,
                    new MyImageLoadingListener(imageView));
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so it can be removed directly.
        container.removeView((View) object);
    }
}
