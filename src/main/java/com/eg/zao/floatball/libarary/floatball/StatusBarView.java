/*
 * View that reports the platform's status bar height in pixels.
 */
package com.eg.zao.floatball.libarary.floatball;

import android.content.Context;
import android.view.View;

public class StatusBarView extends View {

    public StatusBarView(Context context) {
        super(context);
    }

    public int getStatusBarHeight() {
        // The dimen is looked up by name in the android package. An id of 0 means it was not
        // found, and the height then falls back to 0 px.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
