package com.eg.zao.mvp.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.eg.cjyy.R;
import com.eg.zao.utils.SpHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The start, from the server list to the checked domain and its page. */
public class StartTest extends HomeHarness {

    @Test
    public void loadsCheckedDomainAndShowsPageInConfigColour() {
        HomeActivityCasino activity = launchLoaded();
        // Once loaded, the checked domain is the one saved as lastUrl.
        assertEquals(servers.base() + "/main", SpHelper.get(app, "lastUrl", "lastUrl", ""));

        String url = shadowOf(activity.webView).getLastLoadedUrl();
        // onPageFinished is invoked by hand here, because the shadow web view does not call its
        // client itself.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, url);
        assertFalse(activity.mIndex.isShown());
        assertEquals(View.VISIBLE, activity.floatingView.getVisibility());
        // The home_img background and the status bar must both carry this one colour.
        int colour = Color.parseColor("#1e88e5");
        assertEquals(colour, ((ColorDrawable) activity.findViewById(R.id.home_img).getBackground()).getColor());
        assertEquals(colour, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void restartWithSavedLastUrlFetchesAgain() {
        // A lastUrl left from an earlier run must not keep the config from being fetched again.
        SpHelper.put(app, "lastUrl", "lastUrl", "http://old.example");
        HomeActivityCasino activity = launch(servers.base() + "/main");
        awaitLoad(activity, servers.base() + "/main/index.html");
    }

    @Test
    public void checkSwitchedOffLoadsFirstVisitDomain() {
        // open's config has an empty header_verify_name: its first visit domain loads unchecked.
        HomeActivityCasino activity = launch(servers.base() + "/open");
        awaitLoad(activity, servers.base() + "/open/index.html");
    }

    @Test
    public void checkAnswersAfterCloseAreDropped() {
        // One check passes just before the screen closes, the other answers after it.
        HomeActivityCasino activity = launchLoaded();
        // The first answer arrives while the activity is alive, and idle runs what it posts before
        // the destroy.
        activity.onCheckResult(0, servers.base() + "/main", true, 200);
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        activity.onCheckResult(0, servers.base() + "/main", true, 200);
        // Gives any work posted by the late answer a second of looper time to run after destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void answerAfterCloseIsDropped() throws Exception {
        // The config server takes the request, and only fails it once the screen is closed.
        try (ServerSocket server = new ServerSocket(0)) {
            // Nothing is accepted until after the destroy, so the config request waits. Closing
            // the accepted connection without a reply then fails the request once the screen is
            // gone.
            launch("http://127.0.0.1:" + server.getLocalPort());
            controller.pause().stop().destroy();
            server.accept().close();
        }
        // This log tag shows that the failure still reached the app after close.
        await(() -> !ShadowLog.getLogsForTag("获取loadUrl失败").isEmpty());
    }
}
