// Plain stand-in for Getui's GTIntentService (com.igexin.sdk), a push service that can't be had
// here: the service whose callbacks the push SDK calls. A transmitted message comes in the start
// intent (see PushManager.receive) and goes to onReceiveMessageData.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    static final String MESSAGE = "com.igexin.sdk.TRANSMIT_MESSAGE";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        GTTransmitMessage message = intent == null ? null : (GTTransmitMessage) intent.getSerializableExtra(MESSAGE);
        if (message != null) {
            onReceiveMessageData(this, message);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
