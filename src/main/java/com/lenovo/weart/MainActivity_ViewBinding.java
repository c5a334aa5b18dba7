/*
 * Binds MainActivity's annotated fields to views looked up by id and forwards taps on the four tab
 * containers to onViewClicked. The constructor finds each view in the source view and stores it in
 * the activity's field. It also attaches a debounced click listener to each tab container and
 * keeps that container so the listener can be removed later. unbind reverses this: it nulls every
 * bound field and detaches the four listeners, and it may run only once.
 */
package com.lenovo.weart;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lenovo.weart.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can detach the click listeners attached in the constructor.
   */
  private View llTabHomeView;
  private View llTabFindView;
  private View llTabMessView;
  private View llTabMineView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so any id inside the activity's whole layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field if the id is missing from the layout or the view has
    // the wrong type, so a layout change fails here instead of later with a null field.
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    target.ivTabHome = Utils.findRequiredViewAsType(source, R.id.iv_tab_home, "field 'ivTabHome'", ImageView.class);
    target.tvTabHome = Utils.findRequiredViewAsType(source, R.id.tv_tab_home, "field 'tvTabHome'", TextView.class);
    // Looked up once as a plain View so the same instance can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.ll_tab_home, "field 'llTabHome' and method 'onViewClicked'");
    target.llTabHome = Utils.castView(view, R.id.ll_tab_home, "field 'llTabHome'", LinearLayout.class);
    llTabHomeView = view;
    // ButterKnife's debouncing listener drops a click that follows another one immediately, so a
    // double tap cannot run two tab transactions back to back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTabFind = Utils.findRequiredViewAsType(source, R.id.iv_tab_find, "field 'ivTabFind'", ImageView.class);
    target.tvTabFind = Utils.findRequiredViewAsType(source, R.id.tv_tab_find, "field 'tvTabFind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_find, "field 'llTabFind' and method 'onViewClicked'");
    target.llTabFind = Utils.castView(view, R.id.ll_tab_find, "field 'llTabFind'", LinearLayout.class);
    llTabFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The publish views get no listener here; MainActivity attaches its own in initClick.
    target.ivTabFabu = Utils.findRequiredViewAsType(source, R.id.iv_tab_fabu, "field 'ivTabFabu'", ImageView.class);
    target.llTabFabu = Utils.findRequiredViewAsType(source, R.id.ll_tab_fabu, "field 'llTabFabu'", LinearLayout.class);
    target.ivTabMess = Utils.findRequiredViewAsType(source, R.id.iv_tab_mess, "field 'ivTabMess'", ImageView.class);
    target.ivRedHot = Utils.findRequiredViewAsType(source, R.id.iv_red_hot, "field 'ivRedHot'", ImageView.class);
    target.tvTabMess = Utils.findRequiredViewAsType(source, R.id.tv_tab_mess, "field 'tvTabMess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_mess, "field 'llTabMess' and method 'onViewClicked'");
    target.llTabMess = Utils.castView(view, R.id.ll_tab_mess, "field 'llTabMess'", LinearLayout.class);
    llTabMessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTabMine = Utils.findRequiredViewAsType(source, R.id.iv_tab_mine, "field 'ivTabMine'", ImageView.class);
    target.tvTabMine = Utils.findRequiredViewAsType(source, R.id.tv_tab_mine, "field 'tvTabMine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_mine, "field 'llTabMine' and method 'onViewClicked'");
    target.llTabMine = Utils.castView(view, R.id.ll_tab_mine, "field 'llTabMine'", LinearLayout.class);
    llTabMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call hits the check above.
    this.target = null;

    target.flLayout = null;
    target.ivTabHome = null;
    target.tvTabHome = null;
    target.llTabHome = null;
    target.ivTabFind = null;
    target.tvTabFind = null;
    target.llTabFind = null;
    target.ivTabFabu = null;
    target.llTabFabu = null;
    target.ivTabMess = null;
    target.ivRedHot = null;
    target.tvTabMess = null;
    target.llTabMess = null;
    target.ivTabMine = null;
    target.tvTabMine = null;
    target.llTabMine = null;
    target.lin = null;

    // Removing the listeners drops the references each anonymous listener holds to the activity
    // through target.
    llTabHomeView.setOnClickListener(null);
    llTabHomeView = null;
    llTabFindView.setOnClickListener(null);
    llTabFindView = null;
    llTabMessView.setOnClickListener(null);
    llTabMessView = null;
    llTabMineView.setOnClickListener(null);
    llTabMineView = null;
  }
}
