/*
 * Receives the outcome of one line check, keyed by the line index and the URL that was checked.
 */
package com.eg.zao.switchLine;

public interface LineCheckCallback {
    void onCheckResult(int index, String domainName, boolean isOk, int millis);
}
