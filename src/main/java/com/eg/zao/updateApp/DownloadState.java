/*
 * Static download state shared across classes: downloadId, where -1 means none, and apkPath, which
 * CasinoUpdateAppReceiver installs at progress 100.
 */
package com.eg.zao.updateApp;

import android.os.Handler;
import android.os.Message;

public class DownloadState {

    public static long downloadId = -1;
    private static final String TAG = "a";

    public static String apkPath;

    private static DownloadProgressDialog progressDialog;

    private static Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 272 drives the dialog: an arg1 below 100 shows it and sets the bar, and 100
            // or more closes it.
            if (msg.what == 272) {
                if (msg.arg1 < 100) {
                    progressDialog.show();
                    progressDialog.updateProgress(msg.arg1);
                } else {
                    progressDialog.dismiss();
                    progressDialog.cancel();
                }
            }
        }
    };

}
