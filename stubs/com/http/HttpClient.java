/*
 * Stand-in for the app's HTTP client library, which no registry serves: a small client that
 * hands on to OkHttp 2.7.5 and answers on the main thread.
 */
package com.http;

import android.os.Handler;
import android.os.Looper;

import com.http.callback.HttpCallback;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class HttpClient {
    private static HttpClient instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Call call = new Call();

    private HttpClient() {
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(15, TimeUnit.SECONDS);
    }

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public Call getCall() {
        return call;
    }

    public class Call {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        /**
         * Sends the request; a 2xx answer reaches onSuccess, any other answer, a request that
         * can't be sent (such as a malformed url) or an I/O error reaches onFailure, both on the
         * main thread.
         */
        public void enqueue(final HttpMessage request, final HttpCallback callback) {
            Request okRequest;
            try {
                okRequest = new Request.Builder().url(request.getUrl()).build();
            } catch (IllegalArgumentException e) {
                deliver(new HttpMessage(request.getUrl(), -1, e.toString(), ""), callback);
                return;
            }
            client.newCall(okRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Request okRequest, IOException e) {
                    deliver(new HttpMessage(request.getUrl(), -1, e.toString(), ""), callback);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    deliver(new HttpMessage(request.getUrl(), response.code(), response.message(),
                            response.body().string()), callback);
                }
            });
        }

        private void deliver(final HttpMessage response, final HttpCallback callback) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (response.getCode() >= 200 && response.getCode() < 300) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(response);
                        }
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        }
    }
}
