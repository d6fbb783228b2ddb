package com.eg.zao.mvp.view;

import com.eg.zao.bean.ServerConfig;
import com.eg.zao.callback.VersionCallback;
import com.eg.zao.network.ConfigLoader;
import com.eg.zao.switchLine.LineChecker;
import com.eg.zao.utils.MyApplication;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The config fetch and the domain check that the start and the failover rest on. */
public class NetworkTest extends HomeHarness {

    /**
     * Binds a free port and closes it on return, so a later connection to this address finds
     * nothing listening.
     */
    private static String closedUrl() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    @Test
    public void configLoaderDecryptsConfigAndReportsRefusal() throws Exception {
        List<String> results = new ArrayList<>();
        VersionCallback callback = new VersionCallback() {
            @Override
            public void onSuccess(ServerConfig config) {
                results.add(config.getRequest_config().getHeader_verify_value());
            }

            @Override
            public void onFailure(String errorMessage, String responseCode) {
                results.add("failed " + responseCode);
            }
        };
        // Success puts the config's header_verify_value into the results. The asserts below check
        // that the same value and the visit list also end up in MyApplication.
        ConfigLoader.fetchConfig(servers.base() + "/main", "", callback);
        await(() -> results.size() == 1);
        assertEquals("cjyy-main", results.get(0));
        assertEquals("cjyy-main", MyApplication.getInstance().getCheckValue());
        assertEquals(servers.base() + "/main", MyApplication.getInstance().getServerConfig().getVisit().get(0));

        // A refused connection reaches onFailure with response code "-1". This is the code the
        // HttpClient stub gives when no answer came.
        ConfigLoader.fetchConfig(closedUrl(), "", callback);
        await(() -> results.size() == 2);
        assertEquals("failed -1", results.get(1));
    }

    @Test
    public void lineCheckerPassesOnlyTheVerifyValue() throws Exception {
        // Sets the value that each domain's check must match for the domain to pass.
        MyApplication.getInstance().setHeaderVerifyValue("cjyy-main");
        List<String> results = new ArrayList<>();
        String closed = closedUrl();
        for (String url : new String[]{servers.base() + "/main", servers.base() + "/down", closed}) {
            // Each check is awaited before the next one starts, so results stay in url order.
            // expected is fixed per round because the lambda needs an effectively final value.
            int expected = results.size() + 1;
            LineChecker.checkLine(app, (index, domain, ok, millis) -> results.add(domain + " " + ok), url, "", 0);
            await(() -> results.size() == expected);
        }
        assertEquals(servers.base() + "/main true", results.get(0));
        assertEquals(servers.base() + "/down false", results.get(1));
        assertEquals(closed + " false", results.get(2));
    }
}
