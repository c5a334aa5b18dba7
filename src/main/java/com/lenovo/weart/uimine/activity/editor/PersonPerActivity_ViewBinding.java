/*
 * Connects PersonPerActivity's annotated fields and its cancel click to views found in the window,
 * and clears them again on unbind.
 */
package com.lenovo.weart.uimine.activity.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lenovo.weart.R;

public class PersonPerActivity_ViewBinding implements Unbinder {
  private PersonPerActivity target;

  private View ivCancelView;

  public PersonPerActivity_ViewBinding(PersonPerActivity target) {
    // When no view is given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PersonPerActivity_ViewBinding(final PersonPerActivity target, View source) {
    this.target = target;

    View view;
    // If a required view is missing from the layout, the lookup throws, and the message names the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    ivCancelView = view;
    // The debouncing listener ignores a click that comes right after another, so a double tap runs
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.switchJiaoyu = Utils.findRequiredViewAsType(source, R.id.switch_jiaoyu, "field 'switchJiaoyu'", Switch.class);
    target.switchZhanlan = Utils.findRequiredViewAsType(source, R.id.switch_zhanlan, "field 'switchZhanlan'", Switch.class);
    target.switchZuoping = Utils.findRequiredViewAsType(source, R.id.switch_zuoping, "field 'switchZuoping'", Switch.class);
  }

  @Override
  public void unbind() {
    PersonPerActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCancel = null;
    target.tvTitle = null;
    target.switchJiaoyu = null;
    target.switchZhanlan = null;
    target.switchZuoping = null;

    // The cancel view is stored only so that its listener can be removed here.
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
  }
}
