/*
 * Builds MainActivity and two layout widgets directly under Robolectric and checks what they show.
 * The checks cover the activity's root layout and status bar colour, how SwitchLineView turns a
 * response time text into a number and a colour, and which height changes KeyboardListenLayout
 * reports to its listener.
 */
package com.eg.zao.widgets;

import android.app.Application;
import android.view.View;

import com.eg.cjyy.R;
import com.eg.zao.helper.KeyboardListenLayout;
import com.eg.zao.mvp.view.MainActivity;
import com.eg.zao.switchLine.SwitchLineView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import android.widget.TextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** MainActivity and the layout widgets. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mainActivityOpensHomeLayoutWithStatusBarColour() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(activity.findViewById(R.id.root_layout));
        assertEquals(app.getResources().getColor(R.color.bottom_color), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void switchLineViewShowsMillisOrUnavailable() {
        SwitchLineView line = new SwitchLineView(app);
        TextView wait = line.findViewById(R.id.tv_wait_check);
        // "123ms" reads as 123 and gives the waiting colour; "不可用" below reads as -1 and gives
        // bg_end_color.
        line.setResponseTime("123ms");
        assertEquals(123, line.getResponseTimeLong());
        assertEquals(app.getResources().getColor(R.color.tv_wait_color), wait.getCurrentTextColor());
        line.setResponseTime("不可用");
        assertEquals(-1, line.getResponseTimeLong());
        assertEquals(app.getResources().getColor(R.color.bg_end_color), wait.getCurrentTextColor());
    }

    @Test
    public void keyboardListenLayoutReportsShrinkButNotFirstLayout() {
        KeyboardListenLayout layout = new KeyboardListenLayout(app);
        List<String> reports = new ArrayList<>();
        layout.setOnSizeChangedListener((shown, height, oldHeight) -> reports.add(shown + " " + height + " " + oldHeight));
        // The first layout, from no size to 800 high, goes unreported. The shrink to 500 then
        // reports true with the new and old heights, and growing back to 800 reports false.
        layout.layout(0, 0, 100, 800);
        layout.layout(0, 0, 100, 500);
        layout.layout(0, 0, 100, 800);
        // Comparing the whole list also fails if any extra report was made.
        assertEquals("[true 500 800, false 800 500]", reports.toString());
    }
}
