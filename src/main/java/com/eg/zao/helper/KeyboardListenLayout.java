/*
 * Guesses soft keyboard visibility from this layout's own resizes: after the first layout pass,
 * each size change compares the new and old height and reports the guess, with both heights, to
 * one listener.
 */
package com.eg.zao.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardListenLayout extends RelativeLayout {

    // 尺寸变化回调
    private OnSizeChangedListener sizeListener;

    // 构造方法
    public KeyboardListenLayout(Context context) {
        super(context);
    }

    public KeyboardListenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //键盘打开后高度变小，键盘关闭后高度变大

        if (sizeListener != null && oldw != 0 && oldh != 0) {
            // E.g. 1920 to 1100 reports true; equal heights, as in a width-only change, report
            // false.
            boolean keyboardVisibility = h < oldh;
            sizeListener.onKeyboardVisibilityChanged(keyboardVisibility, h, oldh);
        }
    }

    // 设置监听
    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        sizeListener = listener;
    }

    public interface OnSizeChangedListener {
        void onKeyboardVisibilityChanged(boolean hasKeyboard, int currentHeight, int oldHeight);
    }
}
