/*
 * Plain AppCompat activity that shows the home layout, binds its annotated views with ButterKnife
 * and applies the immersive status bar style.
 */
package com.eg.zao.mvp.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.eg.cjyy.R;
import com.gyf.immersionbar.ImmersionBar;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        setStatusBarStyle(R.color.bottom_color, false, false, true);
    }

    /**
     * 自定义状态栏
     *
     * @param color                 状态栏颜色值
     * @param statusBarDarkFont     状态栏字体和图标颜色是否为深色，true表示为深色，false表示为浅色
     * @param navigationBarDarkIcon 导航栏图标是否为深色
     * @param isInput               未使用，键盘适配始终开启
     */
    public void setStatusBarStyle(int color, boolean statusBarDarkFont, boolean navigationBarDarkIcon, boolean isInput) {
        // fitsSystemWindows keeps content out from under the status bar, and keyboardEnable
        // adjusts the layout when the soft keyboard opens.
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(color)
                .statusBarDarkFont(statusBarDarkFont)
                .keyboardEnable(true)
                .navigationBarDarkIcon(navigationBarDarkIcon)
                .init();
    }
}
