package com.peltero.treecollage.gcm_notification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives a push and hands it to GCMNotificationIntentService, keeping the device awake until
 * the service has handled it.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Sends the same intent, extras included, on to the service.
        intent.setComponent(new ComponentName(context, GCMNotificationIntentService.class));
        // Holds a wake lock that the service has to release when it is done.
        startWakefulService(context, intent);
        setResultCode(Activity.RESULT_OK);
    }
}
