/*
 * Stand-in for OkHttp 2 under ProGuard names (com.b.a.*), which no registry serves: each class
 * hands on to the real OkHttp 2.7.5, as LineChecker calls it.
 */
package com.b.a;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/** A call; its answer comes on OkHttp's own thread. */
public class e {
    private final Call call;

    e(Call call) {
        this.call = call;
    }

    /** Enqueues the call. */
    public void a(final f callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.a(new v(request), e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                callback.a(new x(response));
            }
        });
    }
}
