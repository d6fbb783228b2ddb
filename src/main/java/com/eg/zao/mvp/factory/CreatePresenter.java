/*
 * Runtime-retained, inherited annotation naming the presenter class that PresenterFactoryImpl
 * instantiates reflectively for a view class.
 */
package com.eg.zao.mvp.factory;

import com.eg.zao.mvp.presenter.Presenter;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 此注解用于为Activity声明要创建的Presenter。
 *
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {
    Class<? extends Presenter> presenterClass();
}
