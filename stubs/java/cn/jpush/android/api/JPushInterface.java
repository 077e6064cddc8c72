// Plain stand-in for JPush's JPushInterface (cn.jpush.android), a push service that can't be had
// here: it only lets the app's calls run, keeping the device's tags and alias in memory.
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static final Set<String> TAGS = new LinkedHashSet<>();
    private static String alias;

    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        synchronized (TAGS) {
            TAGS.clear();
            TAGS.addAll(tags);
        }
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        synchronized (TAGS) {
            TAGS.addAll(tags);
        }
    }

    public static void cleanTags(Context context, int sequence) {
        synchronized (TAGS) {
            TAGS.clear();
        }
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
