/*
 * Checks whether a line URL is usable by sending one asynchronous OkHttp GET and reporting through
 * a LineCheckCallback. A line counts as usable only when the response carries an "a-custom-header"
 * value equal to MyApplication's check value, and the status code and message are only logged.
 * Network failure and header mismatch both report false with 400, and a match reports true with
 * 200, so the millis argument is a fixed value rather than a measured time.
 */
package com.eg.zao.switchLine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.eg.zao.utils.MyApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class LineChecker {

    /**
     * 检测某条线路是否可用的方法
     *
     * @param checkUrl  线路地址
     * @param lineIndex 线路
     */
    public static void checkLine(final Context context, final LineCheckCallback callback,
                                 final String checkUrl, final String checkName, final int lineIndex) {
        // A fresh client per call gives each check its own 15-second connect timeout, and
        // redirects are followed so the header test applies to the final hop's response.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(15L, TimeUnit.SECONDS);
        okHttpClient.setFollowRedirects(true);
        Request request = new Request.Builder()
                .url(checkUrl)
                .removeHeader("User-Agent")
                .addHeader("User-Agent", "android")
                .build();
        // enqueue returns at once, and the callback methods run later on OkHttp's worker thread,
        // not on the caller's thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.e("onRequest-onFailure", "onRequest: key--" + request.toString() + ";e--" + e.getMessage());
                // The failure path posts to the main looper because a Toast needs a Looper thread,
                // and it delays both the toast and the callback by one second, so here the
                // callback arrives on the main thread, unlike in onResponse.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(context, "检测失败", Toast.LENGTH_SHORT).show();
                        callback.onCheckResult(lineIndex, checkUrl, false, 400);
                    }
                }, 1000);

            }

            @Override
            public void onResponse(Response response) throws IOException {

                // These are the headers of the request that produced the network response, which
                // after redirects is what was sent on the last hop; they are only logged.
                Headers requestHeaders = response.networkResponse().request().headers();
                Set<String> requestNames = requestHeaders.names();
                Log.e("onRequest", "onRequest start-------------------------------------------");
                for (String requestName : requestNames) {
                    Log.e("onRequest", "onRequest: key--" + requestName);
                    Log.e("onRequest", "onRequest: value--" + requestHeaders.get(requestName));
                }
                Log.e("onRequest", "onResponse start-------------------------------------------");


                Headers responseHeaders = response.headers();

                Set<String> responseNames = responseHeaders.names();
                Log.e("onResponse", "onResponse start-------------------------------------------");
                Log.e("onResponse", "onResponse: checkUrl--" + checkUrl);
                String checkNameKey = MyApplication.getInstance().getCheckKey();
                String checkNameValue = MyApplication.getInstance().getCheckValue();
                // This is the value compared below, and the status code is never consulted, so an
                // error page that carries the right header still passes.
                String checkNameStr = responseHeaders.get("a-custom-header");
                for (String responseName : responseNames) {

                    Log.e("onResponse", "onResponse: key:" + responseName);
                    Log.e("onResponse", "onResponse: value--" + responseHeaders.get(responseName));

                }
                Log.e("onResponse", "onResponse end-------------------------------------------");
                Log.e("网络返回码", "onResponse-checkKey-" + checkNameKey + ";checkValue-" + checkNameValue + ";appId-" + checkNameStr + ";checkUrl-" + checkUrl);
                String message = response.message();
                int code = response.code();
                Log.e("待检测域名--", "onResponse:appId---> " + checkNameStr);
                Log.e("待检测域名--", "onResponse:checkUrl---> " + checkUrl);
                Log.e("待检测域名--", "onResponse:message---> " + message);
                Log.e("待检测域名--", "onResponse:code---> " + code);

                // A missing header makes get return null, which TextUtils.isEmpty treats as empty,
                // so the line reports false with 400; only a header exactly equal to
                // getCheckValue() reaches the true branch.
                if (TextUtils.isEmpty(checkNameStr) ||
                        checkNameStr == "null" ||
                        !checkNameStr.equals(checkNameValue)) {
                    Log.e("待检测域名--", "onResponse:不符合域名要求-1111 ");
                    callback.onCheckResult(lineIndex, checkUrl, false, 400);
                } else {
                    Log.e("待检测域名--", "onResponse:符合域名要求-0000 ");
                    // This call is made directly on the OkHttp thread, so a callback that touches
                    // views must switch to the main thread itself.
                    callback.onCheckResult(lineIndex, checkUrl, true, 200);
                }


            }
        });
    }

}
