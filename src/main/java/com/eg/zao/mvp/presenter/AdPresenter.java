/*
 * Requests ad configuration through AdModel with itself as the callback, and forwards success or
 * failure to the attached AdView.
 */
package com.eg.zao.mvp.presenter;

import android.util.Log;

import com.eg.zao.bean.ServerConfig;
import com.eg.zao.callback.VersionCallback;
import com.eg.zao.model.AdModel;
import com.eg.zao.mvp.view.AdView;

public class AdPresenter extends Presenter<AdView> implements VersionCallback {

    public void loadAdJson(String requestUrl, String postData) {
        Log.e("loadAadJsonMsg", "loadAadJsonMsg: " + "获取loadUrl列表");
        new AdModel().loadAdJson("" + requestUrl, postData, this);
    }

    /**
     * Results may arrive after the view was cleared, so each callback checks for a view and drops
     * the result otherwise.
     */
    @Override
    public void onSuccess(ServerConfig serverConfig) {
        //分配结果给view
        if (getView() != null) {
            getView().showAd(serverConfig);
        }
    }

    @Override
    public void onFailure(String errorMsg, String flag) {
        if (getView() != null) {
            getView().showAdJson(errorMsg, flag);
        }
    }
}
