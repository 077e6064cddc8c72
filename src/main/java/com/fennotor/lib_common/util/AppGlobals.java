/*
 * Holds the Application passed to init in a static field and answers resource, string, screen-size
 * and dp-conversion queries through it, plus a lazily created cached thread pool that all callers
 * share. Before init, getContext returns null and the methods that call through the application
 * throw NullPointerException. getRealSize works from the context it is given, and requireNonNull
 * and getThreadPool don't touch the application.
 */
package com.fennotor.lib_common.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application context and what the code reads through it: strings, arrays, screen sizes and a
 * shared thread pool. {@link #init(Application)} runs first, from the Application's onCreate.
 */
public class AppGlobals {

    private static Application sApplication;
    private static ExecutorService sThreadPool;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context getContext() {
        return sApplication;
    }

    public static String getString2(int resId) {
        return sApplication.getString(resId);
    }

    public static String[] getStringArray2(int resId) {
        return sApplication.getResources().getStringArray(resId);
    }

    public static int getScreenWidth() {
        return sApplication.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return sApplication.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        // Looks up the platform's own dimen by name; getIdentifier returns 0 when no such resource
        // exists, so the height then falls back to 0.
        int id = sApplication.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? sApplication.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(float dp) {
        DisplayMetrics metrics = sApplication.getResources().getDisplayMetrics();
        // Adding 0.5f before the cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dp * metrics.density + 0.5f);
    }

    /** The whole display, system bars included. */
    public static Point getRealSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * Synchronized so two threads racing on the first call can't each create a pool; every later
     * call gets the same instance.
     */
    public static synchronized ExecutorService getThreadPool() {
        if (sThreadPool == null) {
            sThreadPool = Executors.newCachedThreadPool();
        }
        return sThreadPool;
    }
}
