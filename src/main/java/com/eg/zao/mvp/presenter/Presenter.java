/*
 * Base presenter that holds at most one view reference and offers empty restore, save and destroy
 * hooks. PresenterDelegate calls these during the host's lifecycle, and subclasses override the
 * ones they need.
 */
package com.eg.zao.mvp.presenter;

import android.os.Bundle;

import com.eg.zao.mvp.view.MvpView;

public class Presenter<V extends MvpView> {
    private V view;

    public V getView() {
        return view;
    }

    /**
     * 设置一个视图到当前的Presenter
     *
     * @param view View
     */
    public void setView(V view) {
        this.view = view;
    }

    /**
     * 清空与Presenter关联的View
     */
    public void clearView() {
        this.view = null;
    }

    /**
     * 从一个Bundle中加载数据
     *
     * @param inState 数据代表对象
     */
    public void restoreState(Bundle inState) {
    }

    /**
     * 保存数据到Bundle中
     *
     * @param outState 目标对象
     */
    public void saveState(Bundle outState) {

    }

    /**
     * 释放资源
     */
    public void destroy() {
    }
}
