/*
 * Loads, scales and recompresses bitmaps; scale and compress can recycle the source on request,
 * after which the caller must not use it.
 */
package com.fennotor.lib_common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 图片的读取、缩放与压缩
 */
public class BitmapUtils {

    /**
     * 读取图片文件，不是图片时返回null
     */
    public static Bitmap decodeFile(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * 按比例缩放，如0.5f为原来的一半
     *
     * @param recycle 是否回收原图
     */
    public static Bitmap scale(Bitmap src, float scaleWidth, float scaleHeight, boolean recycle) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // createBitmap can hand back src itself when nothing changes, for example scaling by 1f
        // and 1f, which is why the recycle below checks identity; filter true smooths the scaled
        // pixels.
        Bitmap result = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        if (recycle && result != src) {
            src.recycle();
        }
        return result;
    }

    /**
     * 降低JPEG质量，直到编码后不大于maxByteSize字节（质量最低到10）
     *
     * @param recycle 是否回收原图
     */
    public static Bitmap compress(Bitmap src, long maxByteSize, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        src.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 100, 90, ... 10, so there are at most ten encodes; if even quality 10 is
        // over maxByteSize, the quality-10 result is kept.
        while (out.size() > maxByteSize && quality > 10) {
            quality -= 10;
            out.reset();
            src.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (recycle && result != src) {
            src.recycle();
        }
        return result;
    }
}
