/*
 * Glide transformation that copies the source bitmap into a new ARGB_8888 bitmap of the same size,
 * painted only inside a rounded rectangle. The corners outside that rectangle stay transparent.
 * The requested output width and height are not used; the result always has the source's size.
 */
package com.fennotor.lib_common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆角变换
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * This radius is used for both the x and y corner radii, in the bitmap's pixel units.
     */
    private float radius;

    /**
     * 圆角弧度
     *
     * @param radius 圆角半径
     */
    public RoundedCornersTransformation(float radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap toTransform) {

        if (toTransform == null) {
            return null;
        }

        // A bitmap that comes back from the pool is recycled and replaced with a newly created
        // one, so drawing always targets a fresh bitmap.
        Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The CLAMP shader paints each source pixel at its own position. For example, a 100x100
        // source with radius 10 is copied whole except the four corner areas outside 10-pixel
        // arcs.
        BitmapShader bitmapShader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(bitmapShader);
        // Anti-aliasing smooths the curved edges of the corners.
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return bitmap;
    }

}
