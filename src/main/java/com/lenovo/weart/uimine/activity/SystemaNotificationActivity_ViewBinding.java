/*
 * Looks up the notification screen's seven views, stores them on the activity and sends clicks on
 * iv_cancel to onViewClicked. unbind undoes all of this.
 */
package com.lenovo.weart.uimine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lenovo.weart.R;

public class SystemaNotificationActivity_ViewBinding implements Unbinder {
  private SystemaNotificationActivity target;

  private View ivCancelView;

  public SystemaNotificationActivity_ViewBinding(SystemaNotificationActivity target) {
    // Uses the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SystemaNotificationActivity_ViewBinding(final SystemaNotificationActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the exception for a missing view
    // says what needed it.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    // Kept so unbind can still detach the click listener after the target's fields are cleared.
    ivCancelView = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so a double tap finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each lookup throws if the id is missing or the view is of another class, so the layout must
    // declare these ids as TextView and Switch.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvIsNot = Utils.findRequiredViewAsType(source, R.id.tv_isNot, "field 'tvIsNot'", TextView.class);
    target.switchPl = Utils.findRequiredViewAsType(source, R.id.switch_pl, "field 'switchPl'", Switch.class);
    target.switchSx = Utils.findRequiredViewAsType(source, R.id.switch_sx, "field 'switchSx'", Switch.class);
    target.switchTj = Utils.findRequiredViewAsType(source, R.id.switch_tj, "field 'switchTj'", Switch.class);
    target.switchOther = Utils.findRequiredViewAsType(source, R.id.switch_other, "field 'switchOther'", Switch.class);
  }

  @Override
  public void unbind() {
    SystemaNotificationActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCancel = null;
    target.tvTitle = null;
    target.tvIsNot = null;
    target.switchPl = null;
    target.switchSx = null;
    target.switchTj = null;
    target.switchOther = null;

    // Removing the listener drops the view's reference to the activity held through the click
    // handler.
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
  }
}
