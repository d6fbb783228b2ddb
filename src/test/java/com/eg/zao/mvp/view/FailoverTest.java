/*
 * Checks how start-up recovers when a config server or a domain fails, using the harness's stub
 * servers. A refused config server must be passed over for the next one in the list. Visit domains
 * that fail their check must lead to the host named on a reserve-line page, and a reserve page
 * that names no host must leave the splash up. launch is given config server URLs in the order
 * they are listed, and awaitLoad is given the page expected in the WebView.
 */
package com.eg.zao.mvp.view;

import android.os.Looper;

import com.eg.zao.utils.SpHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The next config server, then the reserve lines. */
public class FailoverTest extends HomeHarness {

    @Test
    public void refusedConfigServerIsSkipped() throws Exception {
        // Binding to port 0 gets a free port, and closing the socket leaves nothing listening
        // there, so connecting to it is refused at once.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        HomeActivityCasino activity = launch("http://127.0.0.1:" + closedPort, servers.base() + "/main");
        awaitLoad(activity, servers.base() + "/main/index.html");
    }

    @Test
    public void failedDomainsGoToReserveLineHost() {
        // down's only visit domain answers with main's verify value, not down's; its reserve-line
        // page names main (with the default keyword's flags), whose domain passes.
        HomeActivityCasino activity = launch(servers.base() + "/down");
        awaitLoad(activity, servers.base() + "/main/index.html");
        // The host that passed its check is stored as lastUrl.
        assertEquals(servers.base() + "/main", SpHelper.get(app, "lastUrl", "lastUrl", ""));
    }

    @Test
    public void reservePageWithNoHostLeavesSplash() {
        // nohost's only visit domain fails its check; its reserve-line page names no host.
        HomeActivityCasino activity = launch(servers.base() + "/nohost");
        // Waits for the DebugLog line that reports the reserve page parsed with no usable domain.
        await(() -> ShadowLog.getLogsForTag("DebugLog").stream().anyMatch(log -> log.msg.equals("解析html--完成，没有可用域名")));
        // One more second of looper time lets any late load show up before the test asserts that
        // none happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.mIndex.isShown());
    }
}
