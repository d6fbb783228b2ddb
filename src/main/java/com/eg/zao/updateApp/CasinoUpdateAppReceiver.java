/*
 * Reacts to download-progress broadcasts that carry "progress" and "title" extras. When
 * UpdateFlags.showProgressNotification is set, it redraws notification 1 as a determinate 0–100
 * bar. At exactly 100 it removes that notification and, if DownloadState.apkPath is set, launches
 * the package installer for that file.
 */
package com.eg.zao.updateApp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import java.io.File;

public class CasinoUpdateAppReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        // A missing extra reads as 0, which shows an empty bar and never triggers installation.
        int progress = intent.getIntExtra("progress", 0);
        String title = intent.getStringExtra("title");
        NotificationCompat.Builder builder = null;
        NotificationManager notificationManager = null;
        if (UpdateFlags.showProgressNotification) {
            builder = new NotificationCompat.Builder(context);
            builder.setContentTitle("正在下载 " + title);
            builder.setSmallIcon(android.R.mipmap.sym_def_app_icon);

            builder.setProgress(100, progress, false);

            Notification notification = builder.build();
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Reusing id 1 makes each broadcast replace the previous notification instead of
            // stacking new ones.
            notificationManager.notify(1, notification);
        }

        if (progress == 100) {
            Log.e("onReceive", "onReceive: 100");
            // notificationManager stays null when the notification flag is off, so this cancel is
            // skipped in that case.
            if (notificationManager != null)
                notificationManager.cancel(1);
            if (DownloadState.apkPath != null) {
                Intent installIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                File file = new File(DownloadState.apkPath);
                if (UpdateFlags.useFileProvider && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // android 7.0 安装时要使用 FileProvider
                    installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority is the package name plus ".fileprovider", which must match a
                    // provider declared for this app, or getUriForFile throws
                    // IllegalArgumentException.
                    Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                    installIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                } else {
                    installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                // 因为此处不是在 activity中 所以需要给每个intent加上 FLAG_ACTIVITY_NEW_TASK flag
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Starting only when an activity resolves the intent avoids
                // ActivityNotFoundException; if none resolves, the download finishes with no
                // install prompt.
                if (context.getPackageManager().queryIntentActivities(installIntent, 0).size() > 0) {
                    context.startActivity(installIntent); // 启动安装
                }
            }
        }
    }
}
