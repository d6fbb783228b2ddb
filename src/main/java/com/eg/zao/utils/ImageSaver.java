/*
 * Saves a picture from a URL on one background thread. It streams the bytes straight into a new,
 * timestamp-named file in the shared pictures folder. It then posts a short toast on the main
 * thread saying whether the save worked. Nothing goes back to the caller, so the toast is the only
 * result, and the tests wait for it.
 */
package com.eg.zao.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Fetches an image off the main thread and saves it in the pictures folder.
 */
public class ImageSaver {

    public static void saveImage(final Context context, final String imgUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                try {
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    // The return value of mkdirs is ignored. If the folder cannot be made, opening
                    // the output stream fails and control falls into the catch below.
                    dir.mkdirs();
                    File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
                    // The URL stream opens before the file stream. A URL that cannot be reached
                    // therefore throws before any file is created.
                    try (InputStream in = new URL(imgUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    saved = true;
                } catch (Exception e) {
                    saved = false;
                }
                final String msg = saved ? "图片已保存到相册" : "图片保存失败";
                // Toasts must be shown from the main looper, so the message is posted there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
