package com.eg.zao.mvp.view;

import com.eg.zao.utils.SpHelper;

import org.junit.Test;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;

/** Job 2: the next config server, then the reserve lines. */
public class FailoverTest extends HomeHarness {

    @Test
    public void refusedConfigServerIsSkipped() throws Exception {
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
        assertEquals(servers.base() + "/main", SpHelper.get(app, "lastUrl", "lastUrl", ""));
    }
}
