/*
 * Listens for PACKAGE_ADDED broadcasts and calls the PackageAddedListener when the added package's
 * data string matches packageUriPrefix. The version code and name come from the running app
 * through AppVersionUtils and are only logged.
 */
package com.eg.zao.updateApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.eg.zao.utils.AppVersionUtils;

public class UpdateAppReceiver extends BroadcastReceiver {

    private static String packageUriPrefix = "package:com.eg.zao";

    private PackageAddedListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        //接收安装广播
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            String packageName = intent.getDataString();
            int newVer = AppVersionUtils.getVersionCode(context);
            String newVerStr = AppVersionUtils.getVersionName(context);

            Log.e("安装广播", "安装了:" + packageName + "包名的程序");
            // The data string has the form "package:<name>", and endsWith is applied to the
            // prefix, so "package:com.eg.zao" matches, as does any shorter tail of it.
            if (packageUriPrefix.endsWith(packageName)) {
                Log.e("安装广播", "安装了:" + packageName + "包名的程序");
                Log.e("安装广播", "版本号:" + newVer);
                Log.e("安装广播", "版本名称:" + newVerStr);
                if (listener != null) {
                    listener.onPackageAdded();
                }
            }

        }
    }

    public interface PackageAddedListener {
        void onPackageAdded();
    }

}
