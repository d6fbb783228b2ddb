/*
 * Broadcast receiver that shows the NoNetworkDialog passed to its constructor whenever a broadcast
 * arrives while NetworkUtils reports no connection.
 */
package com.eg.zao.updateApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.eg.zao.utils.NetworkUtils;

public class NetBroadCastReciver extends BroadcastReceiver {


    private static String packageUri = "package:com.casino.egyanshizhan";

    private String logTag;
    NoNetworkDialog noNetworkDialog;

    public NetBroadCastReciver(NoNetworkDialog noNetworkDialog) {
        this.noNetworkDialog = noNetworkDialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(logTag, "onReceive: ");
        if (!NetworkUtils.isNetworkConnected(context)) {
            Log.e(logTag, "onReceive:网络未连接 ");
            // It only ever shows the dialog; closing it is left to NoNetworkDialog's own button
            // once the network is back.
            noNetworkDialog.show();
        }
    }

}
