/*
 * Stand-in for OkHttp 2 under ProGuard names (com.b.a.*), which no registry serves: each class
 * hands on to the real OkHttp 2.7.5, as LineChecker calls it.
 */
package com.b.a;

import com.squareup.okhttp.Response;

/** A response. */
public class x {
    private final Response response;

    x(Response response) {
        this.response = response;
    }

    /** Its request. */
    public v a() {
        return new v(response.request());
    }

    /** Status code. */
    public int c() {
        return response.code();
    }

    /** Status message. */
    public String d() {
        return response.message();
    }

    /** Its headers. */
    public p f() {
        return new p(response.headers());
    }

    /** The network response, or null when none was made. */
    public x i() {
        Response network = response.networkResponse();
        return network == null ? null : new x(network);
    }
}
