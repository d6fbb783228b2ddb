/*
 * Creates presenters by reflection from a class object, which fromAnnotation reads from a view
 * class's CreatePresenter annotation.
 */
package com.eg.zao.mvp.factory;

import com.eg.zao.mvp.presenter.Presenter;
import com.eg.zao.mvp.view.MvpView;

public class PresenterFactoryImpl<V extends MvpView,P extends Presenter<V>>  implements PresenterFactory<V,P>{
    private Class<P> presenterClass;

    public PresenterFactoryImpl(Class<P> presenterClass) {
        this.presenterClass = presenterClass;
    }

    public static <V extends MvpView, P extends Presenter<V>> PresenterFactoryImpl<V, P> fromAnnotation(Class<?> viewClass){
        CreatePresenter annotation = viewClass.getAnnotation(CreatePresenter.class);
        Class<P> presenterClass = null;
        if(annotation != null){
            presenterClass = (Class<P>) annotation.presenterClass();
        }
        // Returns null when neither the view class nor its superclasses carry the annotation.
        return presenterClass != null ? new PresenterFactoryImpl<V, P>(presenterClass) : null;
    }

    /**
     * 创建一个Presenter对象
     *
     * @return Presenter
     */
    @Override
    public P createPresenter() {
        try {
            // Needs an accessible no-argument constructor. Any failure, including an abstract
            // class, is swallowed and turned into the NullPointerException below.
            return this.presenterClass.newInstance();
        } catch (Exception e) {

        }
        throw new NullPointerException("Presenter创建失败!，检查是否声明了@CreatePresenter(xx.class)注解");
    }
}
