/*
 * Image-loader callback that writes into the ImageView given at construction, not into the view
 * passed to each callback. A loaded bitmap is shown center-cropped. A failed load, or one that
 * completes without a bitmap, shows the head_fail drawable.
 */
package com.lorvenix.utils.ImageListener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lorvenix.home.R;

public class MyHeadLoadingListener implements ImageLoadingListener {

    /**
     * Target of every update; when it is null, each callback does nothing.
     */
    ImageView imageView;

    public MyHeadLoadingListener(ImageView imageView) {
        this.imageView = imageView;

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
        // Unlike the success path, this branch leaves the scale type alone, so the fallback
        // drawable is drawn with whatever scale type the view already has.
        if (imageView != null) {

            imageView.setImageResource(R.drawable.head_fail);

        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (imageView != null) {
            if (loadedImage != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(loadedImage);
            } else {
                imageView.setImageResource(R.drawable.head_fail);

            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
