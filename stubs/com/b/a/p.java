/*
 * Stand-in for OkHttp 2 under ProGuard names (com.b.a.*), which no registry serves: each class
 * hands on to the real OkHttp 2.7.5, as LineChecker calls it.
 */
package com.b.a;

import com.squareup.okhttp.Headers;

import java.util.Set;

/** Headers. */
public class p {
    private final Headers headers;

    p(Headers headers) {
        this.headers = headers;
    }

    /** The last value of a header, or null. */
    public String a(String name) {
        return headers.get(name);
    }

    /** The header names. */
    public Set<String> b() {
        return headers.names();
    }
}
