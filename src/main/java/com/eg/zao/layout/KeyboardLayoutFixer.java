/*
 * Keeps an activity's content view above the soft keyboard. After every global layout pass it
 * reads the window's visible height. When the hidden part is more than a quarter of the root
 * view's height, it sets the content's layout height to the visible height. Otherwise it puts back
 * the height recorded on the first layout pass.
 */
package com.eg.zao.layout;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardLayoutFixer {
    private View contentView;
    private int previousVisibleHeight;
    private FrameLayout.LayoutParams contentParams;
    private boolean firstLayout = true; // 标记是否首次布局
    private int originalHeight; // 原始布局高度
    private int statusBarOffset;

    /**
     * No reference is kept here: the layout listener registered in the constructor holds the new
     * instance for as long as the view tree lives.
     */
    public static void attach(Activity activity) {
        new KeyboardLayoutFixer(activity);
    }

    private KeyboardLayoutFixer(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Only the first pass records the height. That is the height before any
                        // keyboard is shown, and it is used later when the keyboard closes.
                        if (firstLayout) {
                            // 首次布局时记录原始高度
                            originalHeight = contentView.getHeight();
                            firstLayout = false;
                        }
                        adjustContentHeight();
                    }
                });
        // Read after registering the listener. This works because the listener only runs on a
        // later layout pass.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * Acts only when the visible height changed. previousVisibleHeight starts at 0, so the first
     * pass always acts. Example: root height 2000 and visible height 1200 give a hidden part of
     * 800, which is more than 2000/4 = 500, so the height becomes 1200, plus statusBarOffset on
     * KitKat and above.
     */
    private void adjustContentHeight() {
        int currentVisibleHeight = computeVisibleHeight();
        if (currentVisibleHeight != previousVisibleHeight) {
            int screenHeight = contentView.getRootView().getHeight();
            int keyboardHeight = screenHeight - currentVisibleHeight;
            if (keyboardHeight > screenHeight / 4) {
                // 键盘弹出时计算新高度
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentParams.height = (screenHeight - keyboardHeight)+statusBarOffset;
                }else {
                    contentParams.height = (screenHeight - keyboardHeight);
                }
            } else {
                // 键盘完全收起时强制恢复原始高度
                contentParams.height =originalHeight;
            }
            // Recording the height after requesting layout stops the next layout pass from
            // resizing the view again with the same height.
            contentView.requestLayout();
            previousVisibleHeight = currentVisibleHeight;
        }
    }

    /**
     * Height of the part of the window not covered by system UI such as the keyboard.
     */
    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);

        return r.bottom - r.top;
    }
}
