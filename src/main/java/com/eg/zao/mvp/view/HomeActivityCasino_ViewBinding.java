/*
 * Binds six views from a layout into HomeActivityCasino fields by id, and clears them again on
 * unbind so the activity drops its view references. The target is held only between construction
 * and unbind.
 */
package com.eg.zao.mvp.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eg.cjyy.R;
import com.eg.zao.floatview.DraggableFloatingView;

public class HomeActivityCasino_ViewBinding<T extends HomeActivityCasino> implements Unbinder {
  protected T target;

  @UiThread
  public HomeActivityCasino_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", RelativeLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", FrameLayout.class);
    target.mTopParent = Utils.findRequiredViewAsType(source, R.id.top_parent, "field 'mTopParent'", LinearLayout.class);
    target.mIndex = Utils.findRequiredViewAsType(source, R.id.index, "field 'mIndex'", ImageView.class);
    target.floatingView = Utils.findRequiredViewAsType(source, R.id.float_menu, "field 'floatingView'", DraggableFloatingView.class);
    target.mRootFull = Utils.findRequiredViewAsType(source, R.id.fullscreen, "field 'mRootFull'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // 解除视图绑定
    if (target == null) {
      // A second unbind call finds target null and returns without touching any field.
      return;
    }
    target.statusView = null;
    target.rootLayout = null;
    target.mTopParent = null;
    target.mIndex = null;
    target.floatingView = null;
    target.mRootFull = null;
    target = null;
  }
}
