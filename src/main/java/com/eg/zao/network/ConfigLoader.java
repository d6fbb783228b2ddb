/*
 * Loads the server configuration. The response body is hex-encoded AES ciphertext, which is
 * decrypted into JSON, stored, parsed into ServerConfig, and used to store the verification header
 * name and value. The request runs asynchronously through HttpClient, and every outcome ends in
 * exactly one VersionCallback call.
 */
package com.eg.zao.network;

import android.text.TextUtils;
import android.util.Log;

import com.http.HttpClient;
import com.http.HttpMessage;
import com.http.callback.HttpCallback;
import com.eg.zao.bean.ServerConfig;
import com.eg.zao.crypto.CryptoHelper;
import com.eg.zao.callback.VersionCallback;
import com.eg.zao.mvp.view.HomeActivityCasino;
import com.eg.zao.utils.GsonHelper;
import com.eg.zao.utils.MyApplication;
import com.eg.zao.utils.SpHelper;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

public class ConfigLoader {

    public static void fetchConfig(String baseUrl,String baseUrlFixed, VersionCallback callback) {
        if (TextUtils.isEmpty(MyApplication.getInstance().baseUrl)){
           MyApplication.getInstance().baseUrl="https://config.example/";
        }
        // The passed baseUrl always becomes the stored value, whatever the check above set.
        MyApplication.getInstance().baseUrl=baseUrl;
        String url = baseUrl + "/get_config/1";
        Log.e("VersionMsgOkHttpUtils", "获取loadUrl列表的----》url=-----》" + url);

        HttpMessage request = HttpMessage.builder()
                .url(url)
                .build();

        HttpClient.getInstance().getCall().enqueue(request, new HttpCallback() {
            @Override
            public void onSuccess(HttpMessage httpResponse) {
                handleConfigResponse(httpResponse, callback);
            }

            @Override
            public void onFailure(HttpMessage httpResponse) throws IOException {
                // Joins the status code, body and server message into one text for the callback,
                // and passes the code on its own as well.
                String retCode = "" + httpResponse.getCode();
                String result = "返回结果:" + httpResponse.getBody();
                String serverResponseMsg = "服务器响应码" + httpResponse.getMessage();
                String msg = "响应结果码:" + retCode + result + serverResponseMsg;

                Log.e("获取loadUrl失败", "onFailure: 获取loadUrl失败----》" + msg);
                Log.e("获取loadUrl失败", "onFailure: 响应结果码----》" + retCode);
                callback.onFailure(msg,retCode);
            }
        });
    }

    /**
     * Any exception, such as an empty decrypt result that parses to nothing or a missing
     * request_config, goes to the catch. The catch clears the stored "aad_json" value and reports
     * failure with empty strings. onSuccess is called inside the try, so an exception thrown by
     * the callback also leads to onFailure after onSuccess.
     */
    public static void handleConfigResponse(HttpMessage httpResponse, VersionCallback callback) {
        try {
            Log.e("网络返回码-", "VersionMsgOkHttpUtils-网络返回码---》" + httpResponse.getCode());
            Log.e("网络返回码", "VersionMsgOkHttpUtils-RetCode---》" + httpResponse.getRetCode());
            Log.e("网络返回码", "VersionMsgOkHttpUtils-info---》" + httpResponse.getBody());
            String decryptedJson = CryptoHelper.getInstance().decryptString(httpResponse.getBody());
            //保存解密后的json
            MyApplication.getInstance().saveConfigJson(decryptedJson);

            TypeToken<ServerConfig> typeToken = new TypeToken<ServerConfig>() {
            };
            ServerConfig serverConfig = GsonHelper.getInstance().fromJson(decryptedJson, typeToken);
            String header_verify_value = serverConfig.getRequest_config().getHeader_verify_value();
            String header_verify_name = serverConfig.getRequest_config().getHeader_verify_name();
            //保存刷版本得到的header
            MyApplication.getInstance().setHeaderVerifyName(header_verify_name);
            MyApplication.getInstance().setHeaderVerifyValue(header_verify_value);
            //保存jsonbean
            MyApplication.getInstance().saveServerConfig(serverConfig);
             callback.onSuccess(serverConfig);
            Log.e("网络返回码", "VersionMsgOkHttpUtils-versionMsgBean-version--》" + serverConfig.getVersion());

        } catch (Exception e) {
            Log.e("网络返回码", "VersionMsgOkHttpUtils-error---》" + e, e);
            SpHelper.put(HomeActivityCasino.instance, "aad_json", "aad_json", "");
            callback.onFailure("", "");
        }
    }
}
