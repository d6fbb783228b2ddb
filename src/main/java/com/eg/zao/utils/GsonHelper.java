/*
 * Lazily created, synchronized singleton around one Gson instance. It parses JSON into generic
 * types and reads the request path from the config saved in preferences.
 */
package com.eg.zao.utils;

import android.content.Context;

import com.eg.zao.bean.ServerConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonHelper {
    private static GsonHelper instance;
    private final Gson gson = new Gson();

    public static synchronized GsonHelper getInstance() {
        if (instance == null) {
            instance = new GsonHelper();
        }
        return instance;
    }

    /**
     * The TypeToken carries the full generic type, so element types inside lists survive. Callers
     * capture the type with an anonymous subclass, as in getRequestPath.
     */
    public <T> T fromJson(String json, TypeToken<T> token) {
        return gson.fromJson(json, token.getType());
    }

    /**
     * The request path of the config saved under aad_json.
     */
    public String getRequestPath(Context context) {
        String json = SpHelper.get(context, "aad_json", "aad_json", "");
        ServerConfig config = fromJson(json, new TypeToken<ServerConfig>() {
        });
        // Precondition: aad_json must hold config JSON that includes a request_config object.
        // Otherwise config or its request_config is null here and this chain throws
        // NullPointerException.
        return config.getRequest_config().getPath();
    }
}
