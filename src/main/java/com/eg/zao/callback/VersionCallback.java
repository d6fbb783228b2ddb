/*
 * Reports a config fetch result: the parsed config, or an error message and code.
 */
package com.eg.zao.callback;

import com.eg.zao.bean.ServerConfig;

public interface VersionCallback {
    void onSuccess(ServerConfig config);

    void onFailure(String errorMessage, String responseCode);
}
