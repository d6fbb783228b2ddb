package com.eg.zao.mvp.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.eg.cjyy.R;
import com.eg.zao.utils.SpHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the start, from the server list to the checked domain and its page. */
public class StartTest extends HomeHarness {

    @Test
    public void loadsCheckedDomainAndShowsPageInConfigColour() {
        HomeActivityCasino activity = launchLoaded();
        assertEquals(servers.base() + "/main", SpHelper.get(app, "lastUrl", "lastUrl", ""));

        String url = shadowOf(activity.webView).getLastLoadedUrl();
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, url);
        assertFalse(activity.mIndex.isShown());
        assertEquals(View.VISIBLE, activity.floatingView.getVisibility());
        int colour = Color.parseColor("#1e88e5");
        assertEquals(colour, ((ColorDrawable) activity.findViewById(R.id.home_img).getBackground()).getColor());
        assertEquals(colour, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void restartWithSavedLastUrlFetchesAgain() {
        SpHelper.put(app, "lastUrl", "lastUrl", "http://old.example");
        HomeActivityCasino activity = launch(servers.base() + "/main");
        awaitLoad(activity, servers.base() + "/main/index.html");
    }

    @Test
    public void checkSwitchedOffLoadsFirstVisitDomain() {
        // open's config has an empty header_verify_name: its first visit domain loads unchecked.
        HomeActivityCasino activity = launch(servers.base() + "/open");
        awaitLoad(activity, servers.base() + "/open/index.html");
    }
}
