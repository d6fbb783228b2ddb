/*
 * Holds the callback through which the floating menu reports clicks on its five buttons.
 */
package com.eg.zao.floatview;

public class FloatMenu2 {

    public interface MenuListener {
        void onLeftClick();
        void onRightClick();
        void onHomeClick();
        void onClearClick();
        void onRefreshClick();
    }
}
