/*
 * Activity base that wires a PresenterDelegate to its lifecycle. The presenter class comes from
 * the subclass's CreatePresenter annotation. Saved state is handed over in onCreate, the view is
 * attached in onResume, state is stored in onSaveInstanceState and the presenter is destroyed in
 * onDestroy.
 */
package com.eg.zao.mvp.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;

import com.eg.zao.mvp.delegate.PresenterDelegate;
import com.eg.zao.mvp.factory.PresenterFactoryImpl;
import com.eg.zao.mvp.presenter.Presenter;

public class AbstractMvpAppCompatActivity<V extends MvpView,P extends Presenter<V>>  extends Activity {
    private PresenterDelegate<V, P> presenterDelegate;

    public AbstractMvpAppCompatActivity(){
        // getClass returns the concrete subclass, so its annotation decides the presenter; without
        // one the factory is null and getPresenter returns null.
        this.presenterDelegate = new PresenterDelegate<>(PresenterFactoryImpl.<V,P>fromAnnotation(this.getClass()));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, so subclasses set their content only after calling
        // super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (savedInstanceState != null)
            this.presenterDelegate.setSavedState(savedInstanceState.getBundle("presenter_save_key"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("presenter_save_key", this.presenterDelegate.saveState());
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.presenterDelegate.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenterDelegate.destroy();
    }

    /**
     * 获取Presenter实例对象
     *
     * @return Presenter实例
     */
    public P getPresenter() {
        return this.presenterDelegate.getPresenter();
    }


}
