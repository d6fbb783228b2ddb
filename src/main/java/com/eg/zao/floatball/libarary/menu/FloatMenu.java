/*
 * Menu container that adds itself to a WindowManager or removes itself from it.
 */
package com.eg.zao.floatball.libarary.menu;

import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class FloatMenu extends FrameLayout {

    public FloatMenu(Context context) {
        super(context);
    }

    public void attachToWindow(WindowManager windowManager) {
        // The parent checks make repeated attach or detach calls do nothing. Adding a view twice,
        // or removing one that is not attached, would make the WindowManager throw.
        if (getParent() == null) {
            windowManager.addView(this, new WindowManager.LayoutParams());
        }
    }

    public void detachFromWindow(WindowManager windowManager) {
        if (getParent() != null) {
            windowManager.removeViewImmediate(this);
        }
    }
}
