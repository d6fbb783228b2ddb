/*
 * Checks the app's broadcast receivers by sending the intents they are routed and inspecting what
 * they leave behind: posted notifications, started activities and log lines. Each broadcast goes
 * to the real Application, and the main looper is then idled so manifest-registered receivers have
 * run before the asserts. Tests share only the Application and its NotificationManager. The static
 * DownloadState.apkPath is set by the download test.
 */
package com.eg.zao;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.eg.cjyy.R;
import com.eg.zao.mvp.view.HomeActivityCasino;
import com.eg.zao.updateApp.CasinoUpdateAppReceiver;
import com.eg.zao.updateApp.DownloadState;
import com.eg.zao.updateApp.UpdateAppReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push, update download and package-added broadcasts, as the manifest routes them. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /**
     * Under the paused looper, sendBroadcast only queues delivery. Idling runs the receivers, so
     * the next line sees their effects.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customPushMessageGivesNotificationThatOpensHome() {
        // setPackage keeps the broadcast to this app's receivers. The extra JSON carries the sound
        // field that leads to the custom sound asserted below.
        broadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "hello")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"sound\":\"1\"}"));
        // The receiver posts custom messages under notification id 8.
        Notification notification = shadowOf(notifications).getNotification(8);
        assertEquals("title", shadowOf(notification).getContentTitle());
        assertEquals("hello", shadowOf(notification).getContentText());
        assertEquals(Uri.parse("android.resource://com.eg.cjyy/" + R.raw.cjyy), notification.sound);
        // The tap target is read back from the PendingIntent's saved intent. It must open the home
        // activity and carry the message text.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivityCasino.class.getName(), tap.getComponent().getClassName());
        assertEquals("hello", tap.getStringExtra(JPushInterface.EXTRA_MESSAGE));
    }

    @Test
    public void openedNotificationStartsHome() {
        broadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, "news"));
        // Opening a notification starts the home activity directly and forwards the title extra.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivityCasino.class.getName(), started.getComponent().getClassName());
        assertEquals("news", started.getStringExtra(JPushInterface.EXTRA_TITLE));
    }

    @Test
    public void downloadProgressNotifiesThenInstallsThroughFileProvider() throws Exception {
        // The install step needs an existing file behind the content URI, and one byte is enough.
        File apk = new File(app.getFilesDir(), "update.apk");
        Files.write(apk.toPath(), new byte[]{1});
        // The receiver installs whatever DownloadState.apkPath names, so it is pointed at this
        // file.
        DownloadState.apkPath = apk.getPath();
        // A fake installer activity that accepts ACTION_INSTALL_PACKAGE for content URIs of the
        // APK type. With it, the install intent resolves and is recorded as started.
        ComponentName installer = new ComponentName("android.installer", "android.installer.Install");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        IntentFilter install = new IntentFilter(Intent.ACTION_INSTALL_PACKAGE);
        install.addDataScheme("content");
        install.addDataType("application/vnd.android.package-archive");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, install);

        // Progress below 100 updates the download notification with id 1. Here, 40 shows as 40.
        broadcast(new Intent(app, CasinoUpdateAppReceiver.class).putExtra("progress", 40).putExtra("title", "cjyy"));
        assertEquals(40, shadowOf(shadowOf(notifications).getNotification(1)).getProgress());

        // Progress 100 cancels the progress notification and starts installation.
        broadcast(new Intent(app, CasinoUpdateAppReceiver.class).putExtra("progress", 100).putExtra("title", "cjyy"));
        assertNull(shadowOf(notifications).getNotification(1));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, started.getAction());
        // The data is a content URI under the fileprovider authority with a files/ root, not a
        // file path.
        assertEquals(Uri.parse("content://com.eg.cjyy.fileprovider/files/update.apk"), started.getData());
    }

    @Test
    public void packageAddedReachesItsReceiver() {
        // Robolectric hands manifest receivers no broadcast with data: find ours as Android would.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:other.app"));
        // get(0) fails unless the manifest declares a receiver that matches PACKAGE_ADDED with a
        // package data URI.
        ResolveInfo receiver = app.getPackageManager().queryBroadcastReceivers(added, 0).get(0);
        assertEquals(UpdateAppReceiver.class.getName(), receiver.activityInfo.name);
        // The receiver is called directly for the reason above. For this package, it logs a line
        // containing the data URI.
        new UpdateAppReceiver().onReceive(app, added);
        assertTrue(ShadowLog.getLogsForTag("安装广播").stream().anyMatch(log -> log.msg.contains("package:other.app")));
        // With package:com.eg.zao, the receiver instead writes a log line that starts with the
        // version prefix.
        new UpdateAppReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.eg.zao")));
        assertTrue(ShadowLog.getLogsForTag("安装广播").stream().anyMatch(log -> log.msg.startsWith("版本号:")));
    }
}
