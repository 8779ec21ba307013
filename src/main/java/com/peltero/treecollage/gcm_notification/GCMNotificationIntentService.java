/*
 * Turns the extras of an incoming push message into a system notification. onHandleIntent runs on
 * the IntentService worker thread, passes non-empty extras to handleMessage, then releases the
 * wake lock held through GcmBroadcastReceiver. handleMessage builds one of three notifications
 * from the bundle. When isCustom is "true" it posts a text notification that opens BackActivity.
 * When image_url ends in .png or .jpg it posts a big-picture one, and otherwise a custom
 * RemoteViews layout; both of these open the play_link URL. Images are fetched synchronously
 * through getBitmapFromURL or URL.getContent before the notification is posted.
 */
package com.peltero.treecollage.gcm_notification;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.peltero.treecollage.R;
import com.peltero.treecollage.activity.BackActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class GCMNotificationIntentService extends IntentService {
    public static final String TAG = "GCMIntentService";
    public static int NOTIFICATION_ID = 1;
    public static int REQUESTCODE = 111222;
    NotificationCompat.Builder builder;
    private NotificationManager mNotificationManager;
    /**
     * Reassigned in the first two branches of handleMessage; the layout branch uses its own local
     * manager instead.
     */
    private NotificationManager notificationManager;

    public GCMNotificationIntentService() {
        super("GcmIntentService");
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        gcm.getMessageType(intent);

        if (!extras.isEmpty()) { // has effect of unparcelling Bundle
            handleMessage(getApplicationContext(), extras);
            Log.i(TAG, "Received: " + extras.toString());
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void handleMessage(Context mContext, Bundle data) {
        Bitmap res = null;
        int icon = R.mipmap.notification_icon;
        Random rand = new Random();
        // nextInt(50) yields 0 to 49, so n runs from 1 to 50. n is the notification id, so a
        // message that draws an id still on screen replaces that notification instead of adding a
        // new one.
        int n = rand.nextInt(50) + 1;
        Log.i(TAG, "handleMessage:  DEVICE_ID");
        // String.equalsIgnoreCase returns false for a null argument, so a missing isCustom falls
        // through to the image or layout branches; "TRUE" also matches.
        if ("true".equalsIgnoreCase(data.getString("isCustom"))) {
            if (data.getString("message") != null) {
                try {
                    notificationManager = (NotificationManager)
                            mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    //launch the app
                    Intent gotoIntent = new Intent(this, BackActivity.class);
                    gotoIntent.putExtra("fromNotification", true);
                    // The request code is random in 0 to 99. With FLAG_UPDATE_CURRENT, a later
                    // call that matches both request code and intent reuses the existing
                    // PendingIntent and replaces its extras.
                    PendingIntent contentIntent = PendingIntent.getActivity(mContext, (int) (Math.random() * 100), gotoIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
                    // The message fills the title, the BigTextStyle body and the collapsed text
                    // alike; the ticker shows the app name.
                    Notification notification = mBuilder.setSmallIcon(icon).setTicker(getString(R.string.app_name)).setWhen(0)
                            .setAutoCancel(true).setContentTitle(data.getString("message"))
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(data.getString("message")))
                            .setContentIntent(contentIntent)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentText(data.getString("message"))
                            .setColor(getResources().getColor(R.color.colorPrimary))
                            .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(),R.mipmap.ic_launcher)).build();
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mBuilder.setSmallIcon(R.mipmap.notification_icon);
                    } else {
                        mBuilder.setSmallIcon(R.mipmap.notification_icon);
                    }
                    // FLAG_AUTO_CANCEL makes a tap on the notification dismiss it.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(n, notification);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        } else {

            // Taken only when message and image_url are both present and the URL ends in .png or
            // .jpg. The match is case-sensitive: e.g. "a.PNG" fails endsWith and falls through to
            // the RemoteViews branch.
            if (data.getString("message") != null && (data.getString("image_url") != null) && (data.getString("image_url").endsWith(".png") || data.getString("image_url").endsWith(".jpg"))) {
                try {
                    Log.v("TAG_IMAGE", "" + data.getString("message"));
                    Log.v("TAG_IMAGE", "" + data.getString("image_url"));
                    Log.v("TAG_IMAGE", "" + data.getString("play_link"));
                    String image_icon = data.getString("icon");
                    String app_name = data.getString("app_name");
                    NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
                    notiStyle.setSummaryText(data.getString("message"));
                    // getBitmapFromURL and URL.getContent do blocking network reads. That is
                    // allowed here because onHandleIntent runs on the IntentService worker thread,
                    // not the main thread.
                    Bitmap bitmap = getBitmapFromURL(image_icon);
                    // try-with-resources closes the image stream even if decoding fails. On
                    // IOException, res stays null and the notification is still built.
                    try (InputStream content = (InputStream) new URL(data.getString("image_url")).getContent()) {
                        res = BitmapFactory.decodeStream(content);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    notiStyle.bigPicture(res);


                    notificationManager = (NotificationManager)
                            mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    String url = data.getString("play_link");
                    Intent gotoIntent = new Intent(Intent.ACTION_VIEW);
                    // play_link is parsed as the data of an ACTION_VIEW intent, so a tap opens
                    // whatever app handles that link.
                    gotoIntent.setData(Uri.parse(url));
                    PendingIntent contentIntent = PendingIntent.getActivity(mContext, (int) (Math.random() * 100), gotoIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);


                    // setStyle is called twice, and the builder keeps the last call. The expanded
                    // notification therefore shows the big picture with the message as summary
                    // text, and the bitmap from the icon URL is the large icon.
                    Notification notification = mBuilder.setSmallIcon(R.mipmap.notification_icon).setTicker(app_name).setWhen(0)
                            .setAutoCancel(true).setContentTitle(app_name)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(data.getString("message")))
                            .setContentIntent(contentIntent)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentText(data.getString("message"))
                            .setColor(getResources().getColor(R.color.colorPrimary))
                            .setLargeIcon(bitmap).setStyle(notiStyle).build();

                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mBuilder.setSmallIcon(R.mipmap.notification_icon);
                    } else {
                        mBuilder.setSmallIcon(R.mipmap.notification_icon);
                    }

                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(n, notification);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                if (data.getString("message") != null) {
                    // The layout shows the bitmap from the icon URL on the left and a fixed
                    // download image on the right, with app_name as title and the message as text.
                    RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
                    try {
                        Log.v("TAG_IMAGE", "" + data.getString("message"));
                        Log.v("TAG_IMAGE", "" + data.getString("icon"));
                        Log.v("TAG_IMAGE", "" + data.getString("play_link"));
                        Log.v("TAG_IMAGE", "" + data.getString("app_name"));
                        String image_icon = data.getString("icon");
                        String app_name = data.getString("app_name");
                        String msg = data.getString("message");


                        Bitmap bitmap = getBitmapFromURL(image_icon);
                        remoteViews.setImageViewBitmap(R.id.imagenotileft, bitmap);
                        remoteViews.setImageViewResource(R.id.imagenotiright, R.mipmap.download);
                        remoteViews.setTextViewText(R.id.title, app_name);
                        remoteViews.setTextViewText(R.id.text, msg);
                        String url = data.getString("play_link");
                        Intent gotoIntent = new Intent(Intent.ACTION_VIEW);
                        gotoIntent.setData(Uri.parse(url));
                        // The request code here is fixed at 0. With FLAG_UPDATE_CURRENT, two
                        // notifications whose intents match (same ACTION_VIEW and link) share one
                        // PendingIntent.
                        PendingIntent pIntent = PendingIntent.getActivity(this, 0, gotoIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                                .setSmallIcon(R.mipmap.notification_icon)
                                .setTicker(app_name)
                                .setAutoCancel(true)
                                .setContentIntent(pIntent)
                                .setContent(remoteViews);
                        NotificationManager notificationmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        notificationmanager.notify(n, builder.build());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }


                }
            }
        }
    }

    /**
     * Returns null when the URL is malformed or any read fails with IOException, after logging it.
     * Callers pass that null on as the large icon or the left image of the layout.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();

            // The returned bitmap is decoded from this second request to the same URL; the first
            // stream is read and closed before this one opens.
            InputStream again = url.openConnection().getInputStream();
            bitmap = BitmapFactory.decodeStream(again);
            again.close();
        } catch (IOException e) {
            Log.i("vv", "getBitmapFromURL: " + e);

            // Log exception
            e.printStackTrace();
        }
        return bitmap;
    }
}
