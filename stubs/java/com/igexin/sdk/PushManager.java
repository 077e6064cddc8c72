// Plain stand-in for Getui's PushManager (com.igexin.sdk), a push service that can't be had here:
// it only lets the app's calls run. The alias, the tags and whether push is on are kept in memory.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String alias;
    private Tag[] tags;
    private boolean pushOn;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean bindAlias(Context context, String alias, String sn) {
        this.alias = alias;
        return true;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public int setTag(Context context, Tag[] tags, String sn) {
        this.tags = tags;
        return 0;
    }
}
