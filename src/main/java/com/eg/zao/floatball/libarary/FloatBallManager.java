/*
 * Owns the floating ball, its menu and a status-bar helper, all reached through one WindowManager.
 * It records the screen size and shows the ball. A click on the ball opens the menu when there are
 * menu items and otherwise goes to a registered listener. On a configuration change it measures
 * the screen again and shows the ball again.
 */
package com.eg.zao.floatball.libarary;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.eg.zao.floatball.libarary.floatball.FloatBall;
import com.eg.zao.floatball.libarary.floatball.StatusBarView;
import com.eg.zao.floatball.libarary.menu.FloatMenu;

import java.util.List;

public class FloatBallManager {
    private WindowManager windowManager;

    public int screenWidth;
    public int screenHeight;
    public int posX;
    public int posY;

    public FloatBallManager(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        statusBarView = new StatusBarView(context);
        floatBall = new FloatBall(context);
        floatMenu = new FloatMenu(context);
    }

    public int getBallSize() {
        return floatBall.getSize();
    }

    /**
     * Uses Display.getSize on API 13 and above, and falls back to the older getWidth/getHeight
     * calls below that. The public screenWidth and screenHeight fields keep these values for
     * callers.
     */
    public void updateScreenSize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        } else {

            screenWidth = windowManager.getDefaultDisplay().getWidth();
            screenHeight = windowManager.getDefaultDisplay().getHeight();
        }
    }

    private StatusBarView statusBarView;

    public int getStatusBarHeight() {
        return statusBarView.getStatusBarHeight();
    }

    private FloatBall floatBall;
    private FloatMenu floatMenu;
    private List<Object> menuItems;

    /**
     * Showing the ball also detaches the menu, so the ball and the open menu are never on screen
     * together after this call.
     */
    public void showFloatBall() {
        floatBall.setVisibility(View.VISIBLE);
        floatBall.refresh();
        floatMenu.detachFromWindow(windowManager);
    }

    private FloatBallClickListener clickListener;

    /**
     * With no menu items and no listener set, a click does nothing.
     */
    public void handleBallClick() {
        // 有菜单则显示菜单
        if (menuItems != null && menuItems.size() > 0) {
            floatMenu.attachToWindow(windowManager);
        } else if (clickListener != null) {
            clickListener.onFloatBallClick();
        }
    }

    /**
     * Measures the screen first, so the ball refreshes against the new size.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        updateScreenSize();
        showFloatBall();
    }


    // 悬浮按钮点击回调
    public interface FloatBallClickListener {
        void onFloatBallClick();
    }

    public void setOnFloatBallClickListener(FloatBallClickListener listener) {
        clickListener = listener;
    }
}
