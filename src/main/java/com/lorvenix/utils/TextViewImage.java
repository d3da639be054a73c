/*
 * Lets HTML shown in a TextView display remote pictures: the ImageGetter returns a placeholder
 * drawable at once and fills it in when ImageLoader finishes. The placeholder has empty bounds
 * until then, so the text is first laid out without the picture. On load, the placeholder takes
 * the scaled size and wraps the real drawable, and the TextView's text is set again to trigger a
 * new layout. Each getDrawable call starts one independent load.
 */
package com.lorvenix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Pictures inside the HTML text of a TextView.
 */
public class TextViewImage {

    /**
     * Html.ImageGetter that loads each &lt;img&gt; through ImageLoader. The picture is empty until
     * loaded; then it is shown at its own size, scaled down to the TextView's width when wider,
     * and the TextView lays its text out again.
     */
    public static class URLImageParser implements Html.ImageGetter {

        private TextView container;
        private Context context;

        public URLImageParser(TextView container, Context context) {
            this.container = container;
            this.context = context;
        }

        @Override
        public Drawable getDrawable(String source) {
            final URLDrawable urlDrawable = new URLDrawable();
            ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A null bitmap leaves the placeholder empty and sized zero, so that picture
                    // does not appear.
                    if (loadedImage == null) {
                        return;
                    }
                    Drawable drawable = new BitmapDrawable(context.getResources(), loadedImage);
                    int width = loadedImage.getWidth();
                    int height = loadedImage.getHeight();
                    // The usable width excludes padding. Before the TextView has been laid out it
                    // is zero or less, and the picture then keeps its own size.
                    int maxWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                    if (maxWidth > 0 && width > maxWidth) {
                        // The height is scaled by the same ratio before the width changes, which
                        // keeps the aspect ratio: 1200 x 800 in a 600-pixel-wide area becomes 600
                        // x 400.
                        height = height * maxWidth / width;
                        width = maxWidth;
                    }
                    drawable.setBounds(0, 0, width, height);
                    // Both drawables get the same bounds: the TextView sizes the image span from
                    // the placeholder, while the wrapped drawable is the one actually drawn.
                    urlDrawable.setBounds(0, 0, width, height);
                    urlDrawable.drawable = drawable;
                    // Setting the same text again makes the TextView measure the new picture size.
                    container.setText(container.getText());
                }
            });
            return urlDrawable;
        }
    }

    /**
     * Stands in for a picture until it is loaded.
     */
    private static class URLDrawable extends BitmapDrawable {

        private Drawable drawable;

        @SuppressWarnings("deprecation")
        URLDrawable() {
            super();
        }

        @Override
        public void draw(Canvas canvas) {
            // Nothing is drawn before the load completes; after that, the loaded picture is drawn
            // within the bounds set for it.
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
