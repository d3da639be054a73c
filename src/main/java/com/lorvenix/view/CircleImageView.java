/*
 * Draws the current drawable as a filled circle through a BitmapShader instead of using
 * ImageView's normal drawing. Each onDraw gets a bitmap for the drawable and scales it so its
 * shorter side spans the circle's diameter. It then centres that bitmap on the content area and
 * paints a circle through the shader, so pixels outside the circle never appear. Drawables that
 * are not BitmapDrawables are rendered into a cached bitmap that is reused until a different
 * drawable is set.
 */
package com.lorvenix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture cropped to the largest circle inside its padding, the
 * picture scaled to fill the circle and centred (whatever the scale type).
 */
public class CircleImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    /**
     * Bitmap drawn from a drawable that is not a BitmapDrawable, kept while that drawable stays.
     */
    private Drawable convertedDrawable;
    private Bitmap convertedBitmap;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || w <= 0 || h <= 0) {
            return;
        }
        Bitmap bitmap = getBitmap(drawable, w, h);
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        float radius = Math.min(w, h) / 2f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // Taking the larger ratio makes the picture cover the whole circle. For example, a 200 x
        // 100 bitmap in a circle of radius 50 gets max(0.5, 1.0) = 1.0, so its 100-pixel height
        // fills the diameter and the sides are cut off.
        float scale = Math.max(radius * 2 / bitmap.getWidth(), radius * 2 / bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        // The translation comes after the scale, so the scaled bitmap's centre lands on (cx, cy).
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
        canvas.drawCircle(cx, cy, radius, paint);
    }

    private Bitmap getBitmap(Drawable drawable, int w, int h) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // The drawable is compared by identity, so the cached bitmap is reused for as long as the
        // same drawable object is set.
        if (drawable != convertedDrawable || convertedBitmap == null) {
            // Drawables with no intrinsic size, such as a ColorDrawable reporting -1, are rendered
            // at the size of the content area instead.
            int bw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : w;
            int bh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : h;
            convertedBitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(convertedBitmap);
            drawable.setBounds(0, 0, bw, bh);
            drawable.draw(canvas);
            convertedDrawable = drawable;
        }
        return convertedBitmap;
    }
}
