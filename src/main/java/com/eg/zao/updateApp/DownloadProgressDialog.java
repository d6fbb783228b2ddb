package com.eg.zao.updateApp;

import android.app.Dialog;

import com.vector.update_app.view.NumberProgressBar;

public class DownloadProgressDialog extends Dialog {
    private NumberProgressBar progressBar;

    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
    }

    protected DownloadProgressDialog() {
        super(null);
    }
}
