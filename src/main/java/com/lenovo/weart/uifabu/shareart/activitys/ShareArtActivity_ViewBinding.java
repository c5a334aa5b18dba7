/*
 * Wires a ShareArtActivity to its layout: the constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches listeners that forward events back to the
 * activity, while unbind reverses all of it. Seven views route clicks into the single method
 * onViewClicked, and four edit texts forward each applied text change to their own callback on the
 * activity. The binder keeps its own references to every view that got a listener, plus the
 * watcher objects, because unbind needs them to detach those listeners after the activity fields
 * are cleared. Construction needs the layout already in place, and unbind may run only once.
 */
package com.lenovo.weart.uifabu.shareart.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lenovo.weart.R;
import com.lenovo.weart.views.ShadowLayoutView;

public class ShareArtActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private ShareArtActivity target;

  /**
   * References to each view given a listener, kept only so unbind can remove that listener; views
   * bound without a listener are not held here.
   */
  private View ivCancelView;
  private View tvTitleView;
  private View ivConfirmView;
  /**
   * Watcher instances are stored beside their views because removeTextChangedListener needs the
   * same object that was added.
   */
  private TextWatcher etTitleTextWatcher;
  private View etTitleView;
  private TextWatcher etContentTextWatcher;
  private View etContentView;
  private View tvChoseFaceView;
  /**
   * Holds the same view as target.tvChoseLeixing, the clickable one, not tvChoseLeixingView, which
   * gets no listener.
   */
  private View tvChoseLeixingClickable;
  private TextWatcher etZuoNameTextWatcher;
  private View etZuoNameView;
  private TextWatcher etZuoDescTextWatcher;
  private View etZuoDescView;
  private View tvChoseCreatTimeView;
  private View tvOpenAttrView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window; the views are only found once the activity's content view has been set, otherwise the
   * required lookups throw.
   */
  public ShareArtActivity_ViewBinding(ShareArtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each listener-bearing view follows the same order: find the view (failing if absent), cast it
   * to the field's type (failing on a mismatch), remember it for unbind, then attach the listener.
   * The quoted description strings only feed the exception message naming the field or method that
   * could not be bound.
   */
  public ShareArtActivity_ViewBinding(final ShareArtActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    ivCancelView = view;
    // Debounced so a rapid repeated tap does not call onViewClicked twice; the activity receives
    // the clicked view and must use it to tell the seven click sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_confirm, "field 'ivConfirm' and method 'onViewClicked'");
    target.ivConfirm = Utils.castView(view, R.id.iv_confirm, "field 'ivConfirm'", ImageView.class);
    ivConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type carrying this id is accepted.
    target.viewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'viewShadow'");
    // ShadowLayoutView is a project view class; the lookup fails if the view with this id is of
    // another type.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ShadowLayoutView.class);
    view = Utils.findRequiredView(source, R.id.et_title, "field 'etTitle' and method 'editTextTitleChange'");
    target.etTitle = Utils.castView(view, R.id.et_title, "field 'etTitle'", EditText.class);
    etTitleView = view;
    // Only afterTextChanged forwards, passing the editable buffer itself, so editTextTitleChange
    // sees the text once each edit is applied; the other two callbacks do nothing.
    etTitleTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.editTextTitleChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etTitleTextWatcher);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
    target.tvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'tvViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'editTextDetailChange'");
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditText.class);
    etContentView = view;
    // A separate watcher instance per field, rather than one shared watcher, lets each edit text
    // call its own activity method and lets unbind detach each one individually.
    etContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.editTextDetailChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etContentTextWatcher);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
    target.tvViewContent = Utils.findRequiredViewAsType(source, R.id.tv_view_content, "field 'tvViewContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chose_face, "field 'tvChoseFace' and method 'onViewClicked'");
    target.tvChoseFace = Utils.castView(view, R.id.tv_chose_face, "field 'tvChoseFace'", TextView.class);
    tvChoseFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views like this are bound without listeners, yet a missing id still fails the
    // whole binding.
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'ivInfo'", ImageView.class);
    target.tvChoseView = Utils.findRequiredViewAsType(source, R.id.tv_chose_view, "field 'tvChoseView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chose_leixing, "field 'tvChoseLeixing' and method 'onViewClicked'");
    target.tvChoseLeixing = Utils.castView(view, R.id.tv_chose_leixing, "field 'tvChoseLeixing'", TextView.class);
    tvChoseLeixingClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLeixing = Utils.findRequiredViewAsType(source, R.id.iv_leixing, "field 'ivLeixing'", ImageView.class);
    target.tvChoseLeixingView = Utils.findRequiredViewAsType(source, R.id.tv_chose_leixing_view, "field 'tvChoseLeixingView'", TextView.class);
    target.tvProductAttr = Utils.findRequiredViewAsType(source, R.id.tv_product_attr, "field 'tvProductAttr'", TextView.class);
    target.ivProductAttr = Utils.findRequiredViewAsType(source, R.id.iv_product_attr, "field 'ivProductAttr'", ImageView.class);
    target.tvProductView = Utils.findRequiredViewAsType(source, R.id.tv_product_view, "field 'tvProductView'", TextView.class);
    target.tvZuo = Utils.findRequiredViewAsType(source, R.id.tv_zuo, "field 'tvZuo'", TextView.class);
    // This one forwards to editattrTitleChange, while the later etChang, etKuan and etHeight edit
    // texts get no watcher, so their changes reach the activity only if it reads those fields
    // itself.
    view = Utils.findRequiredView(source, R.id.et_zuo_name, "field 'etZuoName' and method 'editattrTitleChange'");
    target.etZuoName = Utils.castView(view, R.id.et_zuo_name, "field 'etZuoName'", EditText.class);
    etZuoNameView = view;
    etZuoNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.editattrTitleChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etZuoNameTextWatcher);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvZuoDecs = Utils.findRequiredViewAsType(source, R.id.tv_zuo_decs, "field 'tvZuoDecs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_zuo_desc, "field 'etZuoDesc' and method 'editattrContentChange'");
    target.etZuoDesc = Utils.castView(view, R.id.et_zuo_desc, "field 'etZuoDesc'", EditText.class);
    etZuoDescView = view;
    etZuoDescTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.editattrContentChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etZuoDescTextWatcher);
    target.tvZuoDescView = Utils.findRequiredViewAsType(source, R.id.tv_zuo_desc_view, "field 'tvZuoDescView'", TextView.class);
    // Bound only as a field with no listener, so unbind just nulls it.
    target.etChang = Utils.findRequiredViewAsType(source, R.id.et_chang, "field 'etChang'", EditText.class);
    target.tvX = Utils.findRequiredViewAsType(source, R.id.tv_x, "field 'tvX'", TextView.class);
    target.etKuan = Utils.findRequiredViewAsType(source, R.id.et_kuan, "field 'etKuan'", EditText.class);
    target.tvSizeView = Utils.findRequiredViewAsType(source, R.id.tv_size_view, "field 'tvSizeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chose_creat_time, "field 'tvChoseCreatTime' and method 'onViewClicked'");
    target.tvChoseCreatTime = Utils.castView(view, R.id.tv_chose_creat_time, "field 'tvChoseCreatTime'", TextView.class);
    tvChoseCreatTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlZuoAttr = Utils.findRequiredViewAsType(source, R.id.rl_zuo_attr, "field 'rlZuoAttr'", RelativeLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // The id comes from com.chad.library's R class rather than the app's, so the layout must
    // contain a view carrying that library id for this lookup to succeed.
    target.scrollView = Utils.findRequiredViewAsType(source, com.chad.library.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tvedTitleNum = Utils.findRequiredViewAsType(source, R.id.tv_ed_title_num, "field 'tvedTitleNum'", TextView.class);
    target.tvedCotentNum = Utils.findRequiredViewAsType(source, R.id.tv_ed_cotent_num, "field 'tvedCotentNum'", TextView.class);
    target.tvedAttrtitleNum = Utils.findRequiredViewAsType(source, R.id.tv_ed_attrtitle_num, "field 'tvedAttrtitleNum'", TextView.class);
    target.tvedAttrdescNum = Utils.findRequiredViewAsType(source, R.id.tv_ed_attrdesc_num, "field 'tvedAttrdescNum'", TextView.class);
    target.tvX2 = Utils.findRequiredViewAsType(source, R.id.tv_x2, "field 'tvX2'", TextView.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    // Only a listener is attached here; no activity field receives this view, so unbind has no
    // field to clear for it and only detaches the listener.
    view = Utils.findRequiredView(source, R.id.tv_open_attr, "method 'onViewClicked'");
    tvOpenAttrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * May run at most once; a second call throws IllegalStateException because target has already
   * been nulled.
   */
  @Override
  public void unbind() {
    ShareArtActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that, even if a later step throws, a repeated call is
    // rejected instead of running on a half-cleared binding.
    this.target = null;

    // Nulling the activity's view fields drops its references to the view hierarchy; any activity
    // code that touches these fields afterwards gets null.
    target.ivCancel = null;
    target.tvTitle = null;
    target.ivConfirm = null;
    target.rlHead = null;
    target.viewShadow = null;
    target.layout = null;
    target.etTitle = null;
    target.layoutContent = null;
    target.tvViewTitle = null;
    target.etContent = null;
    target.llContent = null;
    target.tvViewContent = null;
    target.tvChoseFace = null;
    target.ivInfo = null;
    target.tvChoseView = null;
    target.tvChoseLeixing = null;
    target.ivLeixing = null;
    target.tvChoseLeixingView = null;
    target.tvProductAttr = null;
    target.ivProductAttr = null;
    target.tvProductView = null;
    target.tvZuo = null;
    target.etZuoName = null;
    target.tvName = null;
    target.tvZuoDecs = null;
    target.etZuoDesc = null;
    target.tvZuoDescView = null;
    target.etChang = null;
    target.tvX = null;
    target.etKuan = null;
    target.tvSizeView = null;
    target.tvChoseCreatTime = null;
    target.rlZuoAttr = null;
    target.recycler = null;
    target.scrollView = null;
    target.tvedTitleNum = null;
    target.tvedCotentNum = null;
    target.tvedAttrtitleNum = null;
    target.tvedAttrdescNum = null;
    target.tvX2 = null;
    target.etHeight = null;

    // Listeners are removed through the binder's own saved references, since the activity fields
    // were just nulled and tvOpenAttr never had one; this also stops the anonymous listeners,
    // which capture the activity, from keeping it reachable through the views.
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    ivConfirmView.setOnClickListener(null);
    ivConfirmView = null;
    ((TextView) etTitleView).removeTextChangedListener(etTitleTextWatcher);
    // The removal above used the stored instance, the same one added in the constructor; a fresh
    // watcher would not match, and the old one would keep calling editTextTitleChange.
    etTitleTextWatcher = null;
    etTitleView = null;
    ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
    etContentTextWatcher = null;
    etContentView = null;
    tvChoseFaceView.setOnClickListener(null);
    tvChoseFaceView = null;
    tvChoseLeixingClickable.setOnClickListener(null);
    tvChoseLeixingClickable = null;
    ((TextView) etZuoNameView).removeTextChangedListener(etZuoNameTextWatcher);
    etZuoNameTextWatcher = null;
    etZuoNameView = null;
    ((TextView) etZuoDescView).removeTextChangedListener(etZuoDescTextWatcher);
    etZuoDescTextWatcher = null;
    etZuoDescView = null;
    tvChoseCreatTimeView.setOnClickListener(null);
    tvChoseCreatTimeView = null;
    // After this, every listener attached in the constructor is gone and the binder holds no view
    // or watcher references.
    tvOpenAttrView.setOnClickListener(null);
    tvOpenAttrView = null;
  }
}
