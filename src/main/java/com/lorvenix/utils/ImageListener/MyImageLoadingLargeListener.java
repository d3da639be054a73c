/*
 * Image-loader callback for a larger image slot that updates the ImageView given at construction.
 * A loaded bitmap is shown center-cropped. A failed load, or one that yields no bitmap, shows the
 * image_fail_l drawable.
 */
package com.lorvenix.utils.ImageListener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lorvenix.home.R;

public class MyImageLoadingLargeListener implements ImageLoadingListener {

    ImageView imageView;

    public MyImageLoadingLargeListener(ImageView imageView) {
        this.imageView = imageView;

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
        if (imageView != null) {
            // Center-inside keeps the whole fallback drawable visible, scaled down if needed,
            // instead of cropping it the way a loaded photo is cropped.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.image_fail_l);

        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (imageView != null) {
            if (loadedImage != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(loadedImage);
            } else {
                // A null bitmap gets the same drawable as a failure, but the scale type is not
                // reset, so it keeps whatever the view has at that moment.
                imageView.setImageResource(R.drawable.image_fail_l);

            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
