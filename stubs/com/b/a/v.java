/*
 * Stand-in for OkHttp 2 under ProGuard names (com.b.a.*), which no registry serves: each class
 * hands on to the real OkHttp 2.7.5, as LineChecker calls it.
 */
package com.b.a;

import com.squareup.okhttp.Request;

/** A request. */
public class v {
    final Request request;

    v(Request request) {
        this.request = request;
    }

    /** Its headers. */
    public p e() {
        return new p(request.headers());
    }

    /** Printable form. */
    public String f() {
        return request.toString();
    }

    /** The request's builder. */
    public static class a_2 {
        private final Request.Builder builder = new Request.Builder();

        public a_2 a(String url) {
            builder.url(url);
            return this;
        }

        /** Removes a header. */
        public a_2 b(String name) {
            builder.removeHeader(name);
            return this;
        }

        /** Adds a header. */
        public a_2 b(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        public v a() {
            return new v(builder.build());
        }
    }
}
