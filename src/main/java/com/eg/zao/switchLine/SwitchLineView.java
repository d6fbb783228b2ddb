/*
 * Compound row view for one line that inflates switch_line_view into itself and exposes the line
 * name and a response-time label. The label text also serves as storage: setResponseTime writes
 * either a value such as "235ms" or "不可用", and getResponseTimeLong and getMillisValue read it back
 * from the TextView.
 */
package com.eg.zao.switchLine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eg.cjyy.R;

public class SwitchLineView extends LinearLayout {

    private final Context context;

    private View rootView;
    private TextView lineNameText;
    private TextView bestText;
    private TextView waitCheckText;

    private View lineSwitchImage;

    private ProgressBar progressBar;

    public SwitchLineView(Context context) {
        this(context, null);
    }

    public SwitchLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so inflation happens exactly once whichever
     * constructor the layout inflater or calling code uses.
     */
    public SwitchLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // and the returned view is this layout itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.switch_line_view, this);
        lineSwitchImage = rootView.findViewById(R.id.image_line_switch);
        lineNameText = rootView.findViewById(R.id.text_line_switch_name);
        bestText = rootView.findViewById(R.id.text_line_switch_best);
        waitCheckText = rootView.findViewById(R.id.tv_wait_check);
        progressBar = rootView.findViewById(R.id.switch_ine_prb);
    }

    public void setSwitchLineName(String lineName) {
        if (lineNameText != null) {
            lineNameText.setText(lineName);
        }
    }

    public String getSwitchLineName() {
        if (lineNameText != null) {
            return lineNameText.getText().toString();
        }
        return "";
    }

    public void setResponseTime(String millis) {
        if (waitCheckText != null) {
            // "不可用" is the unavailable marker and switches the label to bg_end_color; any other
            // text restores tv_wait_color.
            if (millis.equals("不可用")) {
                waitCheckText.setTextColor(getResources().getColor(R.color.bg_end_color));
            } else {
                // 有ms线路改为原始颜色
                waitCheckText.setTextColor(getResources().getColor(R.color.tv_wait_color));
            }
            waitCheckText.setText(millis);
        }
    }

    public String getWaitCheckText() {
        return waitCheckText.getText().toString();
    }

    public int getResponseTimeLong() {
        String millis = waitCheckText.getText().toString();
        String millisLong = "";
        if (millis.contains("ms")) {
            // For example, "235ms" gives indexOf("m") of 3, substring "235" and a result of 235.
            // Text without "ms", such as "不可用", returns -1, and text that contains "ms" but has no
            // integer before the first m makes parseInt throw.
            millisLong = millis.substring(0, millis.indexOf("m"));
            Log.e("获取毫秒字符", "getResponseTimeLong:" + millis + ";毫秒值--》" + millisLong);
            return Integer.parseInt(millisLong);
        } else {
            return -1;
        }

    }

    public String getMillisValue() {
        return waitCheckText.getText().toString();
    }

}
