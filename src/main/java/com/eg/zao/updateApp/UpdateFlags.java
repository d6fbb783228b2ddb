/*
 * Static switches read by CasinoUpdateAppReceiver when showing progress and building the install
 * intent.
 */
package com.eg.zao.updateApp;

/**
 * 这个是可以设置 是否在7.0 以上使用 FileProvider
 */
public class UpdateFlags {
    public static boolean useFileProvider = true;
    public static boolean showProgressNotification = true;
}
