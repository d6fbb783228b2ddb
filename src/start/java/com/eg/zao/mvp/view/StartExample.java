/*
 * Runs the whole start-up once under Robolectric against local stub servers and prints what
 * happened instead of asserting. It sets isFirst to false and saves a server list that points at
 * the stub main config. It then launches the home activity from the package's launch intent, waits
 * for the WebView to load a URL, fires page-finished by hand, and prints whether the splash and
 * the floating menu are shown.
 */
package com.eg.zao.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.eg.zao.utils.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

import servers.AppServers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays Android, stubs/servers the app's servers. Run it with
 * mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Sends Android log output to stdout so the app's log lines appear in the run.
        ShadowLog.stream = System.out;
        AppServers servers = new AppServers(new File("stubs/servers"));
        Context app = RuntimeEnvironment.getApplication();
        SpHelper.put(app, "isFirst", "isFirst", false);
        // The server list is written into preferences before launch, so the activity reads it on
        // its first start.
        SpHelper.put(app, "server_json", "server_json", AppServers.serverList(servers.base() + "/main"));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeActivityCasino activity = Robolectric.buildActivity(HomeActivityCasino.class, launch).setup().get();
        WebView webView = activity.webView;
        // Polls up to 300 rounds, each a 20 ms real sleep plus 100 ms of looper time. The sleep
        // gives background network threads time to answer, and idling the looper runs the
        // callbacks they post back.
        for (int i = 0; i < 300 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        String url = shadowOf(webView).getLastLoadedUrl();
        // The shadow WebView never finishes a page on its own, so onPageFinished is called
        // directly on the app's client.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        System.out.println("Loaded: " + url);
        System.out.println("Splash shown: " + activity.findViewById(com.eg.cjyy.R.id.index).isShown()
                + ", floating menu shown: " + activity.findViewById(com.eg.cjyy.R.id.float_menu).isShown());
        servers.stop();
    }
}
