/*
 * Drives the ImageView given at construction through one load: center-inside while loading and on
 * failure, center-crop once a bitmap arrives. The image_fail drawable is shown when loading fails
 * or completes without a bitmap.
 */
package com.lorvenix.utils.ImageListener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lorvenix.home.R;

public class MyImageLoadingListener implements ImageLoadingListener {

    ImageView imageView;

    public MyImageLoadingListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (imageView != null) {
            // Switching to center-inside at the start means whatever the view shows while loading
            // is fitted rather than cropped, even if an earlier success left it on center-crop.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.image_fail);

        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (imageView != null) {
            if (loadedImage != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(loadedImage);
            } else {
                // No scale change here, so the fallback keeps the center-inside from
                // onLoadingStarted, provided that callback ran first.
                imageView.setImageResource(R.drawable.image_fail);

            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
