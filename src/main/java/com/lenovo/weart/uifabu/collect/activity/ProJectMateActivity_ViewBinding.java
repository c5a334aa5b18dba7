/*
 * Binds the activity's views: each required view is looked up by id in the source root,
 * type-checked and assigned to the matching activity field. Four clickable views also get
 * debouncing click listeners that forward to the single onViewClicked handler. unbind reverses
 * this by nulling every field and detaching those listeners, and it throws if called a second
 * time.
 */
package com.lenovo.weart.uifabu.collect.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lenovo.weart.R;

public class ProJectMateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is the guard against a second unbind.
   */
  private ProJectMateActivity target;

  /**
   * The four clickable views are kept here only so unbind can remove their listeners.
   */
  private View ivCancelView;
  private View ivConfirmView;
  private View ivAddVideoView;
  private View ivDelView;

  @UiThread
  public ProJectMateActivity_ViewBinding(ProJectMateActivity target) {
    // Uses the window's decor view as the lookup root, so every id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProJectMateActivity_ViewBinding(final ProJectMateActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails at once with an exception whose text names the field and method; castView
    // then checks the view's type.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    ivCancelView = view;
    // Debounced, so fast repeat taps do not run onViewClicked twice for a single gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_confirm, "field 'ivConfirm' and method 'onViewClicked'");
    target.ivConfirm = Utils.castView(view, R.id.iv_confirm, "field 'ivConfirm'", ImageView.class);
    ivConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhe = Utils.findRequiredViewAsType(source, R.id.tv_phe, "field 'tvPhe'", TextView.class);
    target.recyclerPhe = Utils.findRequiredViewAsType(source, R.id.recycler_phe, "field 'recyclerPhe'", RecyclerView.class);
    target.tvPheView = Utils.findRequiredViewAsType(source, R.id.tv_phe_view, "field 'tvPheView'", TextView.class);
    target.tvDesign = Utils.findRequiredViewAsType(source, R.id.tv_design, "field 'tvDesign'", TextView.class);
    target.recyclerDesign = Utils.findRequiredViewAsType(source, R.id.recycler_design, "field 'recyclerDesign'", RecyclerView.class);
    target.tvCad = Utils.findRequiredViewAsType(source, R.id.tv_cad, "field 'tvCad'", TextView.class);
    target.tvCadView = Utils.findRequiredViewAsType(source, R.id.tv_cad_view, "field 'tvCadView'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_video, "field 'ivAddVideo' and method 'onViewClicked'");
    target.ivAddVideo = Utils.castView(view, R.id.iv_add_video, "field 'ivAddVideo'", ImageView.class);
    ivAddVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPheNum = Utils.findRequiredViewAsType(source, R.id.tv_phe_num, "field 'tvPheNum'", TextView.class);
    target.tvDesNum = Utils.findRequiredViewAsType(source, R.id.tv_des_num, "field 'tvDesNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProJectMateActivity target = this.target;
    // A second unbind fails here instead of dereferencing the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCancel = null;
    target.tvTitle = null;
    target.ivConfirm = null;
    target.tvPhe = null;
    target.recyclerPhe = null;
    target.tvPheView = null;
    target.tvDesign = null;
    target.recyclerDesign = null;
    target.tvCad = null;
    target.tvCadView = null;
    target.tvVideo = null;
    target.ivAddVideo = null;
    target.tvPheNum = null;
    target.tvDesNum = null;
    target.ivDel = null;

    // Detaching the listeners drops their references back to the activity after the view fields
    // are cleared.
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    ivConfirmView.setOnClickListener(null);
    ivConfirmView = null;
    ivAddVideoView.setOnClickListener(null);
    ivAddVideoView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;
  }
}
