/*
 * Process-wide holder for the state of the last fetched config: the header check name and value,
 * the raw config JSON and the parsed ServerConfig. These live only in plain fields, so they are
 * lost when the process ends, unlike values stored through SpHelper.
 */
package com.eg.zao.utils;

import android.app.Application;

import com.eg.zao.bean.ServerConfig;

/**
 * Holds the config that was fetched last, for the whole app.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    public String baseUrl;
    private String checkKey;
    private String checkValue;
    private String aadJson;
    private ServerConfig serverConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static instance is set only here, so getInstance returns null until the Application
        // has been created.
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public void setHeaderVerifyName(String name) {
        checkKey = name;
    }

    public void setHeaderVerifyValue(String value) {
        checkValue = value;
    }

    public String getCheckKey() {
        return checkKey;
    }

    public String getCheckValue() {
        return checkValue;
    }

    public void saveConfigJson(String json) {
        aadJson = json;
    }

    public String getAadJson() {
        return aadJson;
    }

    public void saveServerConfig(ServerConfig config) {
        serverConfig = config;
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }
}
