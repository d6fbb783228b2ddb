/*
 * Dialog whose whole content is a NumberProgressBar built in the constructor; updateProgress
 * passes the value straight to that bar.
 */
package com.eg.zao.updateApp;

import android.app.Dialog;
import android.content.Context;

import com.vector.update_app.view.NumberProgressBar;

public class DownloadProgressDialog extends Dialog {
    private NumberProgressBar progressBar;

    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
    }

    protected DownloadProgressDialog(Context context) {
        super(context);
        progressBar = new NumberProgressBar(context, null);
        setContentView(progressBar);
    }
}
