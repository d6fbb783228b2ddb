/*
 * Receives ad configuration, or an error message and flag, from AdPresenter.
 */
package com.eg.zao.mvp.view;

import com.eg.zao.bean.ServerConfig;

public interface AdView extends MvpView<Object> {

    void showAd(ServerConfig serverConfig);

    void showAdJson(String errorMsg, String flag);
}
