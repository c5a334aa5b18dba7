package com.lenovo.weart.tabfragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lenovo.weart.R;
import com.lenovo.weart.views.LollipopFixedWebView;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    target.findWb = Utils.findRequiredViewAsType(source, R.id.find_wb, "field 'findWb'", LollipopFixedWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findWb = null;
  }
}
