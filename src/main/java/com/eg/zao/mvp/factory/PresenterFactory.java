package com.eg.zao.mvp.factory;

import com.eg.zao.mvp.presenter.Presenter;
import com.eg.zao.mvp.view.MvpView;

/**
 * 创建一个Presenter的工厂接口
 *
 * @param <V> 视图类型
 * @param <P> Presenter类型
 */
public interface PresenterFactory<V extends MvpView,P extends Presenter<V>> {
    /**
     * PresenterDelegate calls this only while it holds no presenter.
     */
    P createPresenter();
}
