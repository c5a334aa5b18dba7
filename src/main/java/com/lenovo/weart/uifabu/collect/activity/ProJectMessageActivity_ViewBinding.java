/*
 * Connects the project-details layout to fields of ProJectMessageActivity and routes its events
 * back to that activity, following ButterKnife's Unbinder contract. The constructor finds each
 * view by id under a root view, casts it to the field's type and assigns it. Seven clickable views
 * forward taps to onViewClicked, and two edit texts forward each finished edit to
 * editTextTitleChange or editmoneyChange. The view and watcher references kept in this object's
 * fields let unbind later detach exactly those listeners. The activity's layout must already be
 * set when this object is built, and unbind may be called only once.
 */
package com.lenovo.weart.uifabu.collect.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lenovo.weart.R;

public class ProJectMessageActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ProJectMessageActivity target;

  /**
   * Kept only so unbind can clear this view's click listener; each other View field that pairs
   * with a listener exists for the same reason.
   */
  private View ivCancelView;

  private View ivConfirmView;

  /**
   * The watcher instance is kept because removeTextChangedListener must receive the same object
   * that was added.
   */
  private TextWatcher etContentTextWatcher;

  private View etContentView;

  private View tvProjectStartView;

  private View tvProjectEndView;

  private View tvChoseProjectTypeView;

  private View tvProjectTypeView;

  private View tvServiceTypeView;

  private TextWatcher etMoneyTextWatcher;

  private View etMoneyView;

  /**
   * Uses the window's decor view as the search root, so each id below is looked up in the whole
   * window content; if the content view hasn't been set yet, the first required lookup fails.
   */
  public ProJectMessageActivity_ViewBinding(ProJectMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProJectMessageActivity_ViewBinding(final ProJectMessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException whose message names the field and method
    // when the id is missing under source. A layout without iv_cancel therefore fails here, at
    // bind time, instead of later through a null field.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    ivCancelView = view;
    // The debouncing listener filters a second tap that arrives before the first has been handled,
    // so a double tap doesn't run onViewClicked twice. All seven clickable views share
    // onViewClicked and pass the tapped view, so that method must tell them apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound without a listener are only looked up, cast and assigned, so unbind only has to
    // null their fields.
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
    target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'tvProName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'editTextTitleChange'");
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditText.class);
    etContentView = view;
    // Only afterTextChanged forwards, passing the live Editable after each change; typing "ab"
    // calls editTextTitleChange twice, first with "a" and then with "ab".
    etContentTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etContentTextWatcher);
    target.tvProjectLayge = Utils.findRequiredViewAsType(source, R.id.tv_project_layge, "field 'tvProjectLayge'", TextView.class);
    target.tvS = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tvS'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_project_start, "field 'tvProjectStart' and method 'onViewClicked'");
    target.tvProjectStart = Utils.castView(view, R.id.tv_project_start, "field 'tvProjectStart'", TextView.class);
    tvProjectStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivArtYaoq = Utils.findRequiredViewAsType(source, R.id.iv_art_yaoq, "field 'ivArtYaoq'", ImageView.class);
    target.tvSView = Utils.findRequiredViewAsType(source, R.id.tv_s_view, "field 'tvSView'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_project_end, "field 'tvProjectEnd' and method 'onViewClicked'");
    target.tvProjectEnd = Utils.castView(view, R.id.tv_project_end, "field 'tvProjectEnd'", TextView.class);
    tvProjectEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivArtEnd = Utils.findRequiredViewAsType(source, R.id.iv_art_end, "field 'ivArtEnd'", ImageView.class);
    target.tvZuoDescEnd = Utils.findRequiredViewAsType(source, R.id.tv_zuo_desc_end, "field 'tvZuoDescEnd'", TextView.class);
    target.tvProjectAddress = Utils.findRequiredViewAsType(source, R.id.tv_project_address, "field 'tvProjectAddress'", TextView.class);
    target.etProjectName = Utils.findRequiredViewAsType(source, R.id.et_project_name, "field 'etProjectName'", EditText.class);
    target.tvJectName = Utils.findRequiredViewAsType(source, R.id.tv_ject_name, "field 'tvJectName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chose_project_type, "field 'tvChoseProjectType' and method 'onViewClicked'");
    target.tvChoseProjectType = Utils.castView(view, R.id.tv_chose_project_type, "field 'tvChoseProjectType'", TextView.class);
    tvChoseProjectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChoseType = Utils.findRequiredViewAsType(source, R.id.tv_chose_type, "field 'tvChoseType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_project_type, "field 'tvProjectType' and method 'onViewClicked'");
    target.tvProjectType = Utils.castView(view, R.id.tv_project_type, "field 'tvProjectType'", TextView.class);
    tvProjectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChosTypeView = Utils.findRequiredViewAsType(source, R.id.tv_chos_type_view, "field 'tvChosTypeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_service_type, "field 'tvServiceType' and method 'onViewClicked'");
    target.tvServiceType = Utils.castView(view, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    tvServiceTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvServiceView = Utils.findRequiredViewAsType(source, R.id.tv_service_view, "field 'tvServiceView'", TextView.class);
    target.tvYezhu = Utils.findRequiredViewAsType(source, R.id.tv_yezhu, "field 'tvYezhu'", TextView.class);
    target.etYezhu = Utils.findRequiredViewAsType(source, R.id.et_yezhu, "field 'etYezhu'", EditText.class);
    target.tvYezhuView = Utils.findRequiredViewAsType(source, R.id.tv_yezhu_view, "field 'tvYezhuView'", TextView.class);
    target.etDesign = Utils.findRequiredViewAsType(source, R.id.et_design, "field 'etDesign'", EditText.class);
    target.tvDesignView = Utils.findRequiredViewAsType(source, R.id.tv_design_view, "field 'tvDesignView'", TextView.class);
    target.etManner = Utils.findRequiredViewAsType(source, R.id.et_manner, "field 'etManner'", EditText.class);
    target.tvMannerView = Utils.findRequiredViewAsType(source, R.id.tv_manner_view, "field 'tvMannerView'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", RelativeLayout.class);
    target.tvPhoneView = Utils.findRequiredViewAsType(source, R.id.tv_phone_view, "field 'tvPhoneView'", TextView.class);
    // Bound the same way as et_content: each completed edit of the money field is passed to
    // editmoneyChange.
    view = Utils.findRequiredView(source, R.id.et_money, "field 'etMoney' and method 'editmoneyChange'");
    target.etMoney = Utils.castView(view, R.id.et_money, "field 'etMoney'", EditText.class);
    etMoneyView = view;
    etMoneyTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.editmoneyChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etMoneyTextWatcher);
    // The id is resolved through the com.chad.library resource class rather than the app's own R;
    // the lookup still requires a NestedScrollView with that id under source.
    target.scrollView = Utils.findRequiredViewAsType(source, com.chad.library.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the field be nulled at once while the activity's fields are still
    // cleared below; a second unbind finds null and throws "Bindings already cleared."
    ProJectMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references to views of the old layout means code that touches them
    // after unbind gets a NullPointerException rather than a stale view.
    target.ivCancel = null;
    target.tvTitle = null;
    target.ivConfirm = null;
    target.tvProName = null;
    target.etContent = null;
    target.tvProjectLayge = null;
    target.tvS = null;
    target.tvProjectStart = null;
    target.ivArtYaoq = null;
    target.tvSView = null;
    target.tvEnd = null;
    target.tvProjectEnd = null;
    target.ivArtEnd = null;
    target.tvZuoDescEnd = null;
    target.tvProjectAddress = null;
    target.etProjectName = null;
    target.tvJectName = null;
    target.tvChoseProjectType = null;
    target.tvChoseType = null;
    target.tvProjectType = null;
    target.tvChosTypeView = null;
    target.tvServiceType = null;
    target.tvServiceView = null;
    target.tvYezhu = null;
    target.etYezhu = null;
    target.tvYezhuView = null;
    target.etDesign = null;
    target.tvDesignView = null;
    target.etManner = null;
    target.tvMannerView = null;
    target.etPhone = null;
    target.layout_content = null;
    target.tvPhoneView = null;
    target.etMoney = null;
    target.scrollView = null;

    // Each anonymous listener captures the target activity. Removing the listeners from the views
    // themselves stops a view that outlives this binding from calling back into the activity.
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    ivConfirmView.setOnClickListener(null);
    ivConfirmView = null;
    ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
    // The removal just above used this exact saved watcher; the reference is then released along
    // with the view.
    etContentTextWatcher = null;
    etContentView = null;
    tvProjectStartView.setOnClickListener(null);
    tvProjectStartView = null;
    tvProjectEndView.setOnClickListener(null);
    tvProjectEndView = null;
    tvChoseProjectTypeView.setOnClickListener(null);
    tvChoseProjectTypeView = null;
    tvProjectTypeView.setOnClickListener(null);
    tvProjectTypeView = null;
    tvServiceTypeView.setOnClickListener(null);
    tvServiceTypeView = null;
    ((TextView) etMoneyView).removeTextChangedListener(etMoneyTextWatcher);
    etMoneyTextWatcher = null;
    etMoneyView = null;
  }
}
