/*
 * Fills PersonHomeActivity's web view and back button fields from its layout and sets them to null
 * again on unbind.
 */
package com.lenovo.weart.uimine.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lenovo.weart.R;
import com.lenovo.weart.views.LollipopFixedWebView;

public class PersonHomeActivity_ViewBinding implements Unbinder {
  private PersonHomeActivity target;

  public PersonHomeActivity_ViewBinding(PersonHomeActivity target) {
    // The one-argument form searches the activity's whole window for the views.
    this(target, target.getWindow().getDecorView());
  }

  public PersonHomeActivity_ViewBinding(PersonHomeActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another class, so the layout must contain both
    // ids with these types.
    target.personWb = Utils.findRequiredViewAsType(source, R.id.person_wb, "field 'personWb'", LollipopFixedWebView.class);
    target.ivback = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivback'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonHomeActivity target = this.target;
    // Calling unbind a second time throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personWb = null;
    target.ivback = null;
  }
}
