/*
 * Marker interface implemented by views that presenters are typed against.
 */
package com.eg.zao.mvp.view;

public interface MvpView<T>
{

}
