package com.eg.zao.mvp.view;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.eg.zao.floatview.LineFetcher;
import com.eg.zao.utils.SpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import servers.AppServers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the servers' stand-in and HomeActivityCasino as the launcher would. */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeHarness {
    protected AppServers servers;
    protected Application app;
    protected ActivityController<HomeActivityCasino> controller;

    @Before
    public void startServers() throws IOException {
        // Files are looked up in these folders in this order, so a name found in an earlier folder
        // wins over a later one.
        servers = new AppServers(new File("stubs/servers"), new File("src/test/resources/servers"),
                new File("src/main/res/mipmap"));
        app = RuntimeEnvironment.getApplication();
        // An earlier test can leave this index at another value (NoNetworkTest sets it to 2), so
        // it is reset before every test.
        LineFetcher.getInstance().index = 0;
    }

    @After
    public void stopServers() {
        servers.stop();
    }

    /** Launches the activity with the saved server list pointing at these lines. */
    protected HomeActivityCasino launch(String... lines) {
        SpHelper.put(app, "isFirst", "isFirst", false);
        SpHelper.put(app, "server_json", "server_json", AppServers.serverList(lines));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start, resume and visible in one call.
        controller = Robolectric.buildActivity(HomeActivityCasino.class, launcher).setup();
        return controller.get();
    }

    /** Launches against the stand-in and waits for the checked domain to load. */
    protected HomeActivityCasino launchLoaded() {
        HomeActivityCasino activity = launch(servers.base() + "/main");
        awaitLoad(activity, servers.base() + "/main/index.html");
        return activity;
    }

    protected static void await(BooleanSupplier condition) {
        // Polls at most 300 times. Each round sleeps 20 ms of real time so network threads can
        // run, then runs the main looper's tasks due within 100 ms of fake time. A condition that
        // never holds fails the assert below after roughly 6 s.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static void awaitLoad(HomeActivityCasino activity, String url) {
        // Holds only when the last loaded url equals this one exactly.
        await(() -> url.equals(shadowOf(activity.webView).getLastLoadedUrl()));
    }
}
