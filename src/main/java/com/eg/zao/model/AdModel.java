/*
 * Thin model that passes a config URL and post body straight to ConfigLoader.fetchConfig, which
 * answers through the VersionCallback.
 */
package com.eg.zao.model;

import com.eg.zao.callback.VersionCallback;
import com.eg.zao.network.ConfigLoader;

public class AdModel {

    public void loadAdJson(String url, String postData, VersionCallback callback) {
        ConfigLoader.fetchConfig(url, postData, callback);
    }
}
