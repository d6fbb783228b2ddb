/*
 * Lazily created singleton that reads the bundled server list asset into memory and returns it as
 * UTF-8 text. A missing or unreadable asset is treated as a packaging error, so callers never
 * receive an empty result.
 */
package com.eg.zao.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the config server list that ships with the app (assets/server_json.json).
 */
public class ServerJsonFetcher {
    private static ServerJsonFetcher instance;

    public static synchronized ServerJsonFetcher getInstance() {
        if (instance == null) {
            instance = new ServerJsonFetcher();
        }
        return instance;
    }

    public String getServerJson(Context context) {
        try (InputStream in = context.getAssets().open("server_json.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding happens once at the end rather than per 4 KB chunk. This keeps multi-byte
            // characters that straddle a buffer boundary intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // The IOException is rethrown as an unchecked IllegalStateException, so callers need
            // no try block.
            throw new IllegalStateException("server_json.json is missing from the assets", e);
        }
    }
}
