// Stand-in for Google Cloud Messaging, the push service, which is not rebuilt here: it only reads
// the message type that a push intent carries.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /** The push's "message_type"; a plain message carries none and is of type "gcm". */
    public String getMessageType(Intent intent) {
        // The action is not checked here; the real class checks it for RECEIVE.
        String type = intent.getStringExtra("message_type");
        return type != null ? type : "gcm";
    }
}
