/*
 * Drives the floating menu on a home activity that has already loaded the main page. It covers the
 * back and forward toasts with no history, home and refresh, the clear-cache dialog, and touches
 * on the floating view. Buttons are clicked with performClick and touches go through
 * dispatchTouchEvent on floatingView, so the app's own listeners handle both.
 */
package com.eg.zao.mvp.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eg.cjyy.R;
import com.eg.zao.utils.SpHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The floating menu's buttons, tap and drag. */
public class FloatMenuTest extends HomeHarness {

    @Test
    public void backAndForwardWithoutHistoryToast() {
        HomeActivityCasino activity = launchLoaded();
        activity.findViewById(R.id.left_img).performClick();
        // A fresh load has no history, so back shows a toast instead of navigating, and forward
        // does the same.
        assertEquals("当前已是首页！无法后退", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.right_img).performClick();
        assertEquals("未进入过下一个页面", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeRechecksLastUrlAndRefreshReloads() {
        HomeActivityCasino activity = launchLoaded();
        // Leaves the page first so that home's return to the saved lastUrl is observable.
        activity.webView.loadUrl("about:blank");
        activity.findViewById(R.id.home_img).performClick();
        awaitLoad(activity, servers.base() + "/main/index.html");

        activity.findViewById(R.id.refresh_img).performClick();
        // Refresh reloads the current page exactly once.
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
    }

    @Test
    public void clearCacheConfirmedReloadsListAndCancelledToasts() {
        HomeActivityCasino activity = launchLoaded();
        activity.findViewById(R.id.clear_img).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button produces the cancelled toast and clears nothing.
        assertEquals("您已取消清除缓存！", ShadowToast.getTextOfLatestToast());

        // about:blank first, so the final awaitLoad proves a fresh load.
        activity.webView.loadUrl("about:blank");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // The negative button clears: history is cleared, lastUrl is emptied, the splash is shown
        // again, and the config list is worked through again until the main page loads.
        assertTrue(shadowOf(activity.webView).wasClearHistoryCalled());
        assertEquals("", SpHelper.get(app, "lastUrl", "lastUrl", "x"));
        assertEquals(View.VISIBLE, activity.mIndex.getVisibility());
        awaitLoad(activity, servers.base() + "/main/index.html");
    }

    @Test
    public void tapTogglesAndDragDocksRight() {
        HomeActivityCasino activity = launchLoaded();
        // The shadow WebView never finishes pages itself, so page-finished is fired by hand before
        // the touches.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, activity.webView.getUrl());
        View expanded = activity.findViewById(R.id.expanded_layout);
        touch(activity, MotionEvent.ACTION_DOWN, 500, 500);
        // Down and up at the same point count as a tap, which expands the menu.
        touch(activity, MotionEvent.ACTION_UP, 500, 500);
        assertEquals(View.VISIBLE, expanded.getVisibility());

        touch(activity, MotionEvent.ACTION_DOWN, 500, 500);
        // Moving 200 px left and 100 px down is a drag. The menu collapses, and on release the
        // view is docked so that its right edge equals the screen width.
        touch(activity, MotionEvent.ACTION_MOVE, 300, 600);
        touch(activity, MotionEvent.ACTION_UP, 300, 600);
        assertEquals(View.INVISIBLE, expanded.getVisibility());
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth, activity.floatingView.getRight());
    }

    private static void touch(HomeActivityCasino activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and metaState is 0. The coordinates are passed as
        // given to the view's dispatch.
        activity.floatingView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
