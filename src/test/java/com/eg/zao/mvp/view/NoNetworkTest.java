/*
 * Exercises HomeActivityCasino's handling of lost and regained network through Robolectric's
 * shadows. The first test removes the active network and broadcasts CONNECTIVITY_ACTION to raise
 * NoNetworkDialog, then clicks its button before and after restoring the network. The second test
 * makes every config server fail and then calls onNetworkConnected directly, judging the outcome
 * from log lines.
 */
package com.eg.zao.mvp.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.eg.cjyy.R;
import com.eg.zao.floatview.LineFetcher;
import com.eg.zao.updateApp.NoNetworkDialog;
import com.eg.zao.utils.SpHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The no-network dialog and the reload when the network is back. */
public class NoNetworkTest extends HomeHarness {

    @Test
    public void dialogShowsWhileDownAndReloadsOnceUp() {
        HomeActivityCasino activity = launchLoaded();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Kept so that the same network can be put back later; null is what makes the app see no
        // connection.
        NetworkInfo up = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the broadcast's posted work so the dialog exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoNetworkDialog);
        assertTrue(dialog.isShowing());

        View retry = dialog.findViewById(R.id.go_to_setting);
        // While the network is still down, the click keeps the dialog open and does not reload the
        // web view.
        retry.performClick();
        assertTrue(dialog.isShowing());
        assertEquals(0, shadowOf(activity.webView).getReloadInvocations());

        shadowOf(connectivity).setActiveNetworkInfo(up);
        retry.performClick();
        assertFalse(dialog.isShowing());
        // Once the network is back, the same button closes the dialog and reloads the page exactly
        // once.
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
    }

    @Test
    public void networkBackAfterEveryServerFailedAsksTheFirstAgain() {
        // A restart whose only config server answers 404, with the reserve lines used up.
        SpHelper.put(app, "lastUrl", "lastUrl", "http://old.example");
        LineFetcher.getInstance().index = 2;
        // The log line written when the app asks a config server. Seeing it twice shows that the
        // reconnect asked the absent server again.
        String asked = "getLoadUrlList: ip---->" + servers.base() + "/absent";
        HomeActivityCasino activity = launch(servers.base() + "/absent");
        await(() -> ShadowLog.getLogsForTag("DebugLog").stream().anyMatch(log -> log.msg.equals("解析html--完成，没有可用域名")));
        // Called directly, after the app has logged that no usable domain was found.
        activity.onNetworkConnected();
        await(() -> ShadowLog.getLogsForTag("getLoadUrlList").stream().filter(log -> log.msg.equals(asked)).count() == 2);
    }
}
