/*
 * Stand-in for the update library's NumberProgressBar, which no registry serves: a plain
 * horizontal progress bar.
 */
package com.vector.update_app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A plain ProgressBar here, whereas the library's NumberProgressBar is a custom View that draws
 * its percentage.
 */
public class NumberProgressBar extends ProgressBar {
    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
