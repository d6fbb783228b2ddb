/*
 * Owns one lazily created presenter for a view and ties it to lifecycle calls. The presenter is
 * built from the factory on first access and restored from any saved state, then bound to a view
 * once, saved into a nested bundle, and destroyed with its view cleared. setSavedState must come
 * before the first getPresenter call for the restore to see it.
 */
package com.eg.zao.mvp.delegate;

import android.os.Bundle;

import com.eg.zao.mvp.factory.PresenterFactory;
import com.eg.zao.mvp.presenter.Presenter;
import com.eg.zao.mvp.view.MvpView;

public class PresenterDelegate<V extends MvpView,P extends Presenter<V>> {
    private PresenterFactory<V,P> factory;
    private P presenter;
    private boolean viewAttached = false;
    private Bundle savedState;



    public PresenterDelegate(PresenterFactory<V, P> factory) {
        this.factory = factory;
    }

    /**
     * 返回一个Presenter实例对象。如果没有，则通过Presenter的工厂类创建一个
     *
     * @return Presenter实例
     */
    public P getPresenter(){
        if (factory != null && presenter == null) {
            presenter = factory.createPresenter();
            // Reads the nested bundle that saveState wrote under presenter_key; with no saved
            // state the presenter gets null.
            presenter.restoreState(savedState == null ? null : savedState.getBundle("presenter_key"));
        }
        return presenter;
    }

    /**
     * 为Presenter对象设置VIEW
     * 需要在onResume()时调用
     *
     * @param view Presenter代表的View对象
     */
    public void attachView(V view) {
        getPresenter();

        if (presenter != null && !viewAttached) {
            presenter.setView(view);
            viewAttached = true;
        }

    }

    /**
     * 销毁Presenter，并释放相关的资源
     * 一般在onDestroy()时调用它
     */
    public void destroy(){
        // Only acts while a view is attached, so a presenter that never got a view is left as is.
        if(presenter != null && viewAttached){
            detachViewIfAttached();
            presenter.destroy();
            presenter = null;
        }
    }

    private void detachViewIfAttached(){
        if(presenter != null && viewAttached){
            presenter.clearView();
            viewAttached = false;
        }
    }

    /**
     * 保存Presenter的状态到Bundle中
     *
     * @return Bundle存储单元
     */
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        // May create the presenter just to save it; with a null factory the returned bundle stays
        // empty.
        getPresenter();
        if (presenter != null) {
            Bundle presenterBundle = new Bundle();
            presenter.saveState(presenterBundle);
            bundle.putBundle("presenter_key", presenterBundle);
        }
        return bundle;
    }

    public void setSavedState(Bundle savedState) {
        this.savedState = savedState;
    }
}
