/*
 * Bare View for the floating ball. Its size is its larger laid-out side, and refresh asks for a
 * new layout and then a redraw.
 */
package com.eg.zao.floatball.libarary.floatball;

import android.content.Context;
import android.view.View;

public class FloatBall extends View {

    public FloatBall(Context context) {
        super(context);
    }

    /**
     * Both sides are 0 before the first layout pass, so this returns 0 until then.
     */
    public int getSize() {
        return Math.max(getWidth(), getHeight());
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }
}
