/*
 * Stand-in for OkHttp 2 under ProGuard names (com.b.a.*), which no registry serves: each class
 * hands on to the real OkHttp 2.7.5, as LineChecker calls it.
 */
package com.b.a;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/** The client. */
public class t {
    final OkHttpClient client = new OkHttpClient();

    /** Connect timeout. */
    public void a(long timeout, TimeUnit unit) {
        client.setConnectTimeout(timeout, unit);
    }

    /** Whether to follow redirects. */
    public void a(boolean followRedirects) {
        client.setFollowRedirects(followRedirects);
    }

    /** A call for the request. */
    public e a(v request) {
        return new e(client.newCall(request.request));
    }
}
