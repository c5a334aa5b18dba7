/*
 * Butter Knife binding that looks up loginWb and ivback in a view tree and assigns them to
 * LoginWebActivity's package-visible fields; unbind sets those fields back to null.
 */
package com.lenovo.weart.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lenovo.weart.R;
import com.lenovo.weart.views.LollipopFixedWebView;

public class LoginWebActivity_ViewBinding implements Unbinder {
  private LoginWebActivity target;

  public LoginWebActivity_ViewBinding(LoginWebActivity target) {
    // Searches the window's decor view, which holds the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginWebActivity_ViewBinding(LoginWebActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is absent or holds another view type, so
    // login_web_activity must contain both views.
    target.loginWb = Utils.findRequiredViewAsType(source, R.id.login_wb, "field 'loginWb'", LollipopFixedWebView.class);
    target.ivback = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivback'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginWebActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginWb = null;
    target.ivback = null;
  }
}
