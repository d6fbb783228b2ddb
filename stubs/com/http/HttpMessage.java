/*
 * Stand-in for the app's HTTP client library (see HttpClient): a request, built with builder(),
 * or the answer to one.
 */
package com.http;

public class HttpMessage {
    private final String url;
    private final int code;
    private final String message;
    private final String body;

    HttpMessage(String url, int code, String message, String body) {
        this.url = url;
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    /** The HTTP status code, or -1 when no answer came. */
    public int getCode() {
        return code;
    }

    public String getRetCode() {
        return String.valueOf(code);
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }

    public static class Builder {
        private String url;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public HttpMessage build() {
            return new HttpMessage(url, 0, null, null);
        }
    }
}
