/*
 * Turns a bitmap into a single-line Base64 string of its JPEG bytes, encoded at quality 100; JPEG
 * keeps no alpha channel.
 */
package com.fennotor.lib_common.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片编码
 */
public class ImageEncodeUtils {

    /**
     * 图片编码为JPEG后转Base64，不换行
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
