// Replacement for the support library's WakefulBroadcastReceiver, which no registry here serves:
// startWakefulService starts a service holding a partial wake lock, and the service hands its
// intent to completeWakefulIntent when its work is done, which releases that lock.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {

    private static final String EXTRA_WAKE_LOCK = "android.support.v4.content.wakelock";
    private static final Map<Integer, PowerManager.WakeLock> wakeLocks = new HashMap<>();
    private static int lastWakeLock;

    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (wakeLocks) {
            int id = ++lastWakeLock;
            intent.putExtra(EXTRA_WAKE_LOCK, id);
            ComponentName service = context.startService(intent);
            if (service != null) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        "wakeful:" + service.flattenToShortString());
                wakeLock.setReferenceCounted(false);
                // Held with no time limit, while the support library acquires it with a 60-second
                // timeout.
                wakeLock.acquire();
                wakeLocks.put(id, wakeLock);
            }
            return service;
        }
    }

    /** Releases the lock taken for this intent; false when the intent came with none. */
    public static boolean completeWakefulIntent(Intent intent) {
        int id = intent.getIntExtra(EXTRA_WAKE_LOCK, 0);
        if (id == 0) {
            return false;
        }
        synchronized (wakeLocks) {
            PowerManager.WakeLock wakeLock = wakeLocks.remove(id);
            if (wakeLock != null) {
                wakeLock.release();
            }
            return true;
        }
    }
}
