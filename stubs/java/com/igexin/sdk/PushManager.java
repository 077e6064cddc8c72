// Plain stand-in for Getui's PushManager (com.igexin.sdk), a push service that can't be had here:
// it only lets the app's calls run. The alias, the tags and whether push is on are kept in memory;
// a transmitted message given to it is handed to the registered intent service, as the SDK does.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;
    private Class<? extends GTIntentService> intentService;
    private String alias;
    private Tag[] tags;
    private boolean pushOn;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    /** What the push connection does with a transmitted message: starts the registered service with it. */
    public void receive(GTTransmitMessage message) {
        if (context != null && intentService != null) {
            context.startService(new Intent(context, intentService).putExtra(GTIntentService.MESSAGE, message));
        }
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
