/*
 * Tests the push path end to end. A local HTTP server serves one 8 by 8 magenta PNG for every
 * path. push() broadcasts a receive intent, lets the receiver start the intent service, then runs
 * that service's work on the test thread and returns all posted notifications. tap() fires a
 * notification's content intent and returns the activity it starts. The tests cover custom,
 * big-picture, plain and empty pushes, checking text, style, images, where a tap leads and whether
 * the wake lock is held.
 */
package com.peltero.treecollage.gcm_notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltero.treecollage.R;
import com.peltero.treecollage.activity.BackActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

/** Pushes arrive as the phone gets them, as a broadcast, and end as notifications. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushNotificationTest {

    /**
     * The tests expect a tap on a non-custom push to open this exact URI as an ACTION_VIEW
     * intent's data.
     */
    private static final String PLAY_LINK = "market://details?id=com.example.app";

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String images;

    @Before
    public void startImageServer() throws Exception {
        // The bitmap is filled with a single colour, so any pixel of a decoded copy can be checked
        // against magenta.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free port, which is read back once the server has
        // started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Served as plain bytes: the JVM, unlike Android, makes image/* content an ImageProducer.
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
        server.start();
        images = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopImageServer() {
        server.stop(0);
    }

    /** Sends the push and lets the service that the receiver starts handle it. */
    private List<Notification> push(String... keysAndValues) {
        // The action and the app's package as category make this look like a real push broadcast
        // to the app's receiver.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.peltero.treecollage");
        // The arguments are key, value pairs; an odd count makes keysAndValues[i + 1] throw.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            push.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        app.sendBroadcast(push);
        // The broadcast is delivered on the main looper, so idling it runs the receiver, which is
        // expected to start the service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // The receiver must already hold the lock while the service has yet to run.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The service is built from the exact intent the receiver started, and handleIntent is
        // called directly, so image downloads and posting finish before this returns.
        Robolectric.buildIntentService(GCMNotificationIntentService.class, started).create().handleIntent();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Intent tap(Notification notification) throws Exception {
        // Idling after send lets queued work finish before the started activity is read.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void customPushOpensTheApp() throws Exception {
        // With isCustom set to true, the message becomes the title and a tap opens the start
        // screen flagged as coming from a notification.
        List<Notification> posted = push("isCustom", "true", "message", "New trees");
        assertEquals(1, posted.size());
        assertEquals("New trees", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent opened = tap(posted.get(0));
        assertEquals(BackActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("fromNotification", false));
    }

    @Test
    public void pushWithPngImagePostsBigPictureThatViewsThePlayLink() throws Exception {
        List<Notification> posted = push("message", "Look", "image_url", images + "picture.png",
                "icon", images + "icon.png", "app_name", "Trees", "play_link", PLAY_LINK);
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        assertNotNull(notification.getLargeIcon());
        Intent opened = tap(notification);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(PLAY_LINK), opened.getData());
    }

    @Test
    public void plainPushPostsTheCustomLayout() throws Exception {
        List<Notification> posted = push("message", "Fresh layouts", "icon", images + "icon.png",
                "app_name", "Trees", "play_link", PLAY_LINK);
        assertEquals(1, posted.size());
        // Inflates the notification's RemoteViews into real views so their text and image can be
        // read.
        View shown = posted.get(0).contentView.apply(app, null);
        assertEquals("Trees", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        assertEquals("Fresh layouts", ((TextView) shown.findViewById(R.id.text)).getText().toString());
        ImageView icon = (ImageView) shown.findViewById(R.id.imagenotileft);
        // (4,4) is in the middle of the 8 by 8 magenta image, so the icon shown is the one
        // downloaded from the server.
        assertEquals(Color.MAGENTA, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(4, 4));
        assertEquals(Uri.parse(PLAY_LINK), tap(posted.get(0)).getData());
    }

    @Test
    public void emptyPushPostsNothingAndReleasesTheWakeLock() {
        // With no extras, the service is expected to post nothing but still release the wake lock
        // the receiver took.
        assertTrue(push().isEmpty());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
