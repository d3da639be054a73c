/*
 * Image-loader callback for a school logo. A loaded bitmap goes into the ImageView given at
 * construction, center-cropped. A failed load, or one without a bitmap, shows the bundled
 * school_logo drawable instead.
 */
package com.lorvenix.utils.ImageListener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lorvenix.home.R;

public class SchoolLogoLoadingListener implements ImageLoadingListener {

    ImageView imageView;

    public SchoolLogoLoadingListener(ImageView imageView) {
        this.imageView = imageView;

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
        // The fallback is set without touching the scale type, so it is drawn with the view's
        // current one.
        if (imageView != null) {

            imageView.setImageResource(R.drawable.school_logo);

        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (imageView != null) {
            if (loadedImage != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(loadedImage);
            } else {
                imageView.setImageResource(R.drawable.school_logo);

            }
        }
    }

    /**
     * A cancelled load leaves the view exactly as it was.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
