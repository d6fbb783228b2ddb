/*
 * Modal no-network dialog whose onCreate, which runs on first show, inflates no_newwork_view,
 * sizes the window and wires the go_to_setting button. That button opens nothing itself. It closes
 * the dialog only once NetworkUtils reports a connection, and it notifies the
 * NetworkRestoredListener first so the caller can resume.
 */
package com.eg.zao.updateApp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.eg.cjyy.R;
import com.eg.zao.utils.DisplayUtils;
import com.eg.zao.utils.NetworkUtils;

public class NoNetworkDialog extends Dialog {

    private Button goToSettingButton;

    private Context context;

    private String logTag;
    private NetworkRestoredListener listener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.no_newwork_view, null);

        goToSettingButton = contentView.findViewById(R.id.go_to_setting);

        setContentView(contentView);
        // Outside taps are ignored, so the dialog is left through the button or the back key.
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        //将属性设置给窗体
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.gravity = Gravity.CENTER;
        // The window is a fixed 250dp tall, 80% of screen width and centred; for example, a
        // 1080-pixel-wide screen gives a width of 864 pixels.
        lp.height = DisplayUtils.dp2px(context, 250.0F);
        lp.width = (int) (DisplayUtils.getScreenWidth(context) * 0.8);
        dialogWindow.setAttributes(lp);

        goToSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(logTag, "onCreate: width--->111");
                // While the device is still offline, the click does nothing and the dialog stays
                // up.
                if (NetworkUtils.isNetworkConnected(context)) {
                    Log.e(logTag, "onCreate: width--->222");
                    if (listener != null) {
                        listener.onNetworkConnected();
                    }

                    // The listener runs before cancel(), so it is called while the dialog is still
                    // showing.
                    cancel();
                }
            }
        });

    }


    public NoNetworkDialog(Context context, NetworkRestoredListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    public interface NetworkRestoredListener {
        void onNetworkConnected();
    }

}
