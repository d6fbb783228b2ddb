/*
 * Stand-in for OkHttp 2 under ProGuard names (com.b.a.*), which no registry serves: each class
 * hands on to the real OkHttp 2.7.5, as LineChecker calls it.
 */
package com.b.a;

import java.io.IOException;

/** A call's callback. */
public interface f {
    void a(v request, IOException e);

    void a(x response) throws IOException;
}
