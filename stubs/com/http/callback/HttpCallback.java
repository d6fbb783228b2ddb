/*
 * Stand-in for the app's HTTP client library (see com.http.HttpClient): the answer's callback.
 */
package com.http.callback;

import com.http.HttpMessage;

import java.io.IOException;

public interface HttpCallback {
    void onSuccess(HttpMessage httpResponse);

    void onFailure(HttpMessage httpResponse) throws IOException;
}
