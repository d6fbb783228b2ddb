package com.eg.zao.switchLine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.b.a.f;
import com.b.a.p;
import com.b.a.t;
import com.b.a.v;
import com.b.a.x;
import com.eg.zao.utils.MyApplication;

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
        t okHttpClient = new t();
        okHttpClient.a(15L, TimeUnit.SECONDS);
        okHttpClient.a(true);
        v request = new v.a_2()
                .a(checkUrl)
                .b("User-Agent")
                .b("User-Agent", "android")
                .a();
        okHttpClient.a(request).a(new f() {
            @Override
            public void a(v request, IOException e) {
                Log.e("onRequest-onFailure", "onRequest: key--" + request.f() + ";e--" + e.getMessage());
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(context, "检测失败", Toast.LENGTH_SHORT).show();
                        callback.onCheckResult(lineIndex, checkUrl, false, 400);
                    }
                }, 1000);

            }

            @Override
            public void a(x response) throws IOException {

                p requestHeaders = response.i().a().e();
                Set<String> requestNames = requestHeaders.b();
                Log.e("onRequest", "onRequest start-------------------------------------------");
                for (String requestName : requestNames) {
                    Log.e("onRequest", "onRequest: key--" + requestName);
                    Log.e("onRequest", "onRequest: value--" + requestHeaders.a(requestName));
                }
                Log.e("onRequest", "onResponse start-------------------------------------------");


                p responseHeaders = response.f();

                Set<String> responseNames = responseHeaders.b();
                Log.e("onResponse", "onResponse start-------------------------------------------");
                Log.e("onResponse", "onResponse: checkUrl--" + checkUrl);
                String checkNameKey = MyApplication.getInstance().getCheckKey();
                String checkNameValue = MyApplication.getInstance().getCheckValue();
                String checkNameStr = responseHeaders.a("a-custom-header");
                for (String responseName : responseNames) {

                    Log.e("onResponse", "onResponse: key:" + responseName);
                    Log.e("onResponse", "onResponse: value--" + responseHeaders.a(responseName));

                }
                Log.e("onResponse", "onResponse end-------------------------------------------");
                Log.e("网络返回码", "onResponse-checkKey-" + checkNameKey + ";checkValue-" + checkNameValue + ";appId-" + checkNameStr + ";checkUrl-" + checkUrl);
                String message = response.d();
                int code = response.c();
                Log.e("待检测域名--", "onResponse:appId---> " + checkNameStr);
                Log.e("待检测域名--", "onResponse:checkUrl---> " + checkUrl);
                Log.e("待检测域名--", "onResponse:message---> " + message);
                Log.e("待检测域名--", "onResponse:code---> " + code);

                if (TextUtils.isEmpty(checkNameStr) ||
                        checkNameStr == "null" ||
                        !checkNameStr.equals(checkNameValue)) {
                    Log.e("待检测域名--", "onResponse:不符合域名要求-1111 ");
                    callback.onCheckResult(lineIndex, checkUrl, false, 400);
                } else {
                    Log.e("待检测域名--", "onResponse:符合域名要求-0000 ");
                    callback.onCheckResult(lineIndex, checkUrl, true, 200);
                }


            }
        });
    }

}
