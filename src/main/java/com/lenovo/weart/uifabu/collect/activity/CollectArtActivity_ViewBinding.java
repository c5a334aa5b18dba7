/*
 * Connects CollectArtActivity's fields and handlers to the views of its layout. The constructor
 * looks up each required view by id under a source view, casts it and stores it in a field of the
 * target. Clickable views get a debouncing click listener that forwards to target.onViewClicked,
 * and text fields get a TextWatcher whose afterTextChanged forwards to a per-field method. Each
 * view that receives a listener is also kept in a private field here, so unbind can detach those
 * listeners after clearing the target's fields. unbind may run once per binding; a second call
 * throws.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lenovo.weart.R;

/**
 * Holds the bound activity until unbind, and doubles as the marker that the binding is still
 * active.
 */
public class CollectArtActivity_ViewBinding implements Unbinder {
  private CollectArtActivity target;

  /**
   * Views kept only so unbind can remove the listeners attached to them; views bound without a
   * listener have no field here.
   */
  private View ivCancelView;
  private View ivConfirmView;
  private View tvCollectArtView;
  private View tvPersonArtView;
  private View tvComArtView;
  private View tvInputMesView;
  private View tvOnCailiaoView;
  private View tvOpenArtYaoView;
  private View tvArtTypeView;
  private View etArtSizeView;
  /**
   * Each text watcher is stored beside its view because removeTextChangedListener needs the same
   * instance that was added.
   */
  private TextWatcher etArtSizeTextWatcher;
  private View etArtStyleView;
  private TextWatcher etArtStyleTextWatcher;
  private View tvArtYaoqOtherView;
  private TextWatcher tvArtYaoqOtherTextWatcher;
  private View tvOpenArtJiaView;
  private View tvChoseZizhiView;
  private View etZuoNameView;
  private TextWatcher etZuoNameTextWatcher;
  private View tvArtJiaOtherView;
  private TextWatcher tvArtJiaOtherTextWatcher;
  private View tvChoseMingPView;

  /**
   * Uses the window's decor view as the root to search, so the activity's content view must
   * already be set or the required-view lookups fail.
   */
  public CollectArtActivity_ViewBinding(CollectArtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. Each required lookup below throws if the id is absent under
   * source, and the quoted description names the field and method in the error message.
   */
  public CollectArtActivity_ViewBinding(final CollectArtActivity target, View source) {
    this.target = target;

    // Reused temporary for each view that needs both a target field and a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView; a different widget type under this id
    // fails here, with the same field description in the message.
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    ivCancelView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the main thread resets its
    // shared enabled flag, so a rapid double tap runs onViewClicked once. p0 is the tapped view,
    // which lets one handler serve every clickable id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no handler are fetched and cast in one step and are not kept for unbind.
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
    // tvCollectArt, tvPersonArt and tvComArt all route to the same onViewClicked, which receives
    // the tapped view to tell them apart.
    view = Utils.findRequiredView(source, R.id.tv_collect_art, "field 'tvCollectArt' and method 'onViewClicked'");
    target.tvCollectArt = Utils.castView(view, R.id.tv_collect_art, "field 'tvCollectArt'", TextView.class);
    tvCollectArtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_art, "field 'tvPersonArt' and method 'onViewClicked'");
    target.tvPersonArt = Utils.castView(view, R.id.tv_person_art, "field 'tvPersonArt'", TextView.class);
    tvPersonArtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_com_art, "field 'tvComArt' and method 'onViewClicked'");
    target.tvComArt = Utils.castView(view, R.id.tv_com_art, "field 'tvComArt'", TextView.class);
    tvComArtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from com.chad.library.R instead of the app's R class, so the lookup depends on
    // the id that library defines under the name scrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, com.chad.library.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.ivCollectArt = Utils.findRequiredViewAsType(source, R.id.iv_collect_art, "field 'ivCollectArt'", ImageView.class);
    target.ivPersonArt = Utils.findRequiredViewAsType(source, R.id.iv_person_art, "field 'ivPersonArt'", ImageView.class);
    target.ivComArt = Utils.findRequiredViewAsType(source, R.id.iv_com_art, "field 'ivComArt'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_input_mes, "field 'tvInputMes' and method 'onViewClicked'");
    target.tvInputMes = Utils.castView(view, R.id.tv_input_mes, "field 'tvInputMes'", TextView.class);
    tvInputMesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_on_cailiao, "field 'tvOnCailiao' and method 'onViewClicked'");
    target.tvOnCailiao = Utils.castView(view, R.id.tv_on_cailiao, "field 'tvOnCailiao'", TextView.class);
    tvOnCailiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivProductAttr = Utils.findRequiredViewAsType(source, R.id.iv_product_attr, "field 'ivProductAttr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_art_yao, "field 'tvOpenArtYao' and method 'onViewClicked'");
    target.tvOpenArtYao = Utils.castView(view, R.id.tv_open_art_yao, "field 'tvOpenArtYao'", TextView.class);
    tvOpenArtYaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_art_type, "field 'tvArtType' and method 'onViewClicked'");
    target.tvArtType = Utils.castView(view, R.id.tv_art_type, "field 'tvArtType'", TextView.class);
    tvArtTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivArtjiaYaoq = Utils.findRequiredViewAsType(source, R.id.iv_art_jia_yaoq, "field 'ivArtjiaYaoq'", ImageView.class);
    // etChoseNum is bound as a TextView, not an EditText, so only TextView members are reachable
    // through this field.
    target.etChoseNum = Utils.findRequiredViewAsType(source, R.id.et_chose_num, "field 'etChoseNum'", TextView.class);
    // For input fields only afterTextChanged forwards, passing the whole Editable after each
    // change. The target method therefore runs once per edit, including text set from code.
    view = Utils.findRequiredView(source, R.id.et_art_size, "field 'etArtSize' and method 'editSizeTextTitleChange'");
    target.etArtSize = Utils.castView(view, R.id.et_art_size, "field 'etArtSize'", EditText.class);
    etArtSizeView = view;
    etArtSizeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.editSizeTextTitleChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etArtSizeTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_art_style, "field 'etArtStyle' and method 'editStyleTextTitleChange'");
    target.etArtStyle = Utils.castView(view, R.id.et_art_style, "field 'etArtStyle'", EditText.class);
    etArtStyleView = view;
    etArtStyleTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.editStyleTextTitleChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etArtStyleTextWatcher);
    // Despite its prefix, this field is cast to EditText and watched like the other inputs; its
    // changes go to editOtherTextTitleChange.
    view = Utils.findRequiredView(source, R.id.tv_art_yaoq_other, "field 'tvArtYaoqOther' and method 'editOtherTextTitleChange'");
    target.tvArtYaoqOther = Utils.castView(view, R.id.tv_art_yaoq_other, "field 'tvArtYaoqOther'", EditText.class);
    tvArtYaoqOtherView = view;
    tvArtYaoqOtherTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.editOtherTextTitleChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(tvArtYaoqOtherTextWatcher);
    target.rlArtPro = Utils.findRequiredViewAsType(source, R.id.rl_art_pro, "field 'rlArtPro'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_open_art_jia, "field 'tvOpenArtJia' and method 'onViewClicked'");
    target.tvOpenArtJia = Utils.castView(view, R.id.tv_open_art_jia, "field 'tvOpenArtJia'", TextView.class);
    tvOpenArtJiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chose_zizhi, "field 'tvChoseZizhi' and method 'onViewClicked'");
    target.tvChoseZizhi = Utils.castView(view, R.id.tv_chose_zizhi, "field 'tvChoseZizhi'", TextView.class);
    tvChoseZizhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etZuoName's changes go to editJiaOtherTextTitleChange, and tvArtJiaOther's below go to
    // editJiaContentTextTitleChange. The method names do not follow the field names, so check this
    // mapping before renaming either side.
    view = Utils.findRequiredView(source, R.id.et_zuo_name, "field 'etZuoName' and method 'editJiaOtherTextTitleChange'");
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
        target.editJiaOtherTextTitleChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etZuoNameTextWatcher);
    target.tvCreatStyleView = Utils.findRequiredViewAsType(source, R.id.tv_creat_style_view, "field 'tvCreatStyleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_art_jia_other, "field 'tvArtJiaOther' and method 'editJiaContentTextTitleChange'");
    target.tvArtJiaOther = Utils.castView(view, R.id.tv_art_jia_other, "field 'tvArtJiaOther'", EditText.class);
    tvArtJiaOtherView = view;
    tvArtJiaOtherTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.editJiaContentTextTitleChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(tvArtJiaOtherTextWatcher);
    target.rlArtJia = Utils.findRequiredViewAsType(source, R.id.rl_art_jia, "field 'rlArtJia'", RelativeLayout.class);
    // The description quotes the field as tv_chose_mingP, matching the target's field name
    // exactly.
    view = Utils.findRequiredView(source, R.id.tv_chose_mingP, "field 'tv_chose_mingP' and method 'onViewClicked'");
    target.tv_chose_mingP = Utils.castView(view, R.id.tv_chose_mingP, "field 'tv_chose_mingP'", TextView.class);
    // This private field holds the tv_chose_mingP view. It is separate from
    // target.tvChoseMingPView, which is bound below to the different id tv_chose_mingP_view.
    tvChoseMingPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChoseMingPView = Utils.findRequiredViewAsType(source, R.id.tv_chose_mingP_view, "field 'tvChoseMingPView'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvSizeLage = Utils.findRequiredViewAsType(source, R.id.tv_size_lage, "field 'tvSizeLage'", TextView.class);
    target.tvStyleLage = Utils.findRequiredViewAsType(source, R.id.tv_style_lage, "field 'tvStyleLage'", TextView.class);
    target.tvOtherLage = Utils.findRequiredViewAsType(source, R.id.tv_other_lage, "field 'tvOtherLage'", TextView.class);
    target.tvArtJiaYaoqiu = Utils.findRequiredViewAsType(source, R.id.tv_art_jia_yaoqiu, "field 'tvArtJiaYaoqiu'", TextView.class);
    target.tvCreatStyleLage = Utils.findRequiredViewAsType(source, R.id.tv_creat_style_lage, "field 'tvCreatStyleLage'", TextView.class);
    target.tvOther2Lage = Utils.findRequiredViewAsType(source, R.id.tv_other2_lage, "field 'tvOther2Lage'", TextView.class);
    // Last lookup; if any earlier lookup throws, the target keeps only the fields assigned before
    // that point and the later ones stay unset.
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
  }

  /**
   * Clears everything the constructor set in two passes: first the target's view fields, then the
   * listeners on the views kept here.
   */
  @Override
  public void unbind() {
    CollectArtActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws instead of dereferencing the
    // already-null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so the check above catches any later call even if a step
    // below throws.
    this.target = null;

    // Nulls the target's view references so the activity no longer holds them; code in the
    // activity that reads these fields after unbind gets null.
    target.ivCancel = null;
    target.tvTitle = null;
    target.ivConfirm = null;
    target.tvCollectArt = null;
    target.tvPersonArt = null;
    target.tvComArt = null;
    target.scrollView = null;
    target.ivCollectArt = null;
    target.ivPersonArt = null;
    target.ivComArt = null;
    target.tvInputMes = null;
    target.tvOnCailiao = null;
    target.ivProductAttr = null;
    target.tvOpenArtYao = null;
    target.tvArtType = null;
    target.ivArtjiaYaoq = null;
    target.etChoseNum = null;
    target.etArtSize = null;
    target.etArtStyle = null;
    target.tvArtYaoqOther = null;
    target.rlArtPro = null;
    target.tvOpenArtJia = null;
    target.tvChoseZizhi = null;
    target.etZuoName = null;
    target.tvCreatStyleView = null;
    target.tvArtJiaOther = null;
    target.rlArtJia = null;
    target.tv_chose_mingP = null;
    target.tvChoseMingPView = null;
    target.recycler = null;
    target.tvSizeLage = null;
    target.tvStyleLage = null;
    target.tvOtherLage = null;
    target.tvArtJiaYaoqiu = null;
    target.tvCreatStyleLage = null;
    target.tvOther2Lage = null;
    target.rl_content = null;

    // Each listener is set to null before its view reference is dropped, so a view that outlives
    // this binding no longer calls into the target.
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    ivConfirmView.setOnClickListener(null);
    ivConfirmView = null;
    tvCollectArtView.setOnClickListener(null);
    tvCollectArtView = null;
    tvPersonArtView.setOnClickListener(null);
    tvPersonArtView = null;
    tvComArtView.setOnClickListener(null);
    tvComArtView = null;
    tvInputMesView.setOnClickListener(null);
    tvInputMesView = null;
    tvOnCailiaoView.setOnClickListener(null);
    tvOnCailiaoView = null;
    tvOpenArtYaoView.setOnClickListener(null);
    tvOpenArtYaoView = null;
    tvArtTypeView.setOnClickListener(null);
    tvArtTypeView = null;
    ((TextView) etArtSizeView).removeTextChangedListener(etArtSizeTextWatcher);
    // The watcher was removed with the exact instance added in the constructor, and only then are
    // both references dropped.
    etArtSizeTextWatcher = null;
    etArtSizeView = null;
    ((TextView) etArtStyleView).removeTextChangedListener(etArtStyleTextWatcher);
    etArtStyleTextWatcher = null;
    etArtStyleView = null;
    ((TextView) tvArtYaoqOtherView).removeTextChangedListener(tvArtYaoqOtherTextWatcher);
    tvArtYaoqOtherTextWatcher = null;
    tvArtYaoqOtherView = null;
    tvOpenArtJiaView.setOnClickListener(null);
    tvOpenArtJiaView = null;
    tvChoseZizhiView.setOnClickListener(null);
    tvChoseZizhiView = null;
    ((TextView) etZuoNameView).removeTextChangedListener(etZuoNameTextWatcher);
    etZuoNameTextWatcher = null;
    etZuoNameView = null;
    ((TextView) tvArtJiaOtherView).removeTextChangedListener(tvArtJiaOtherTextWatcher);
    tvArtJiaOtherTextWatcher = null;
    tvArtJiaOtherView = null;
    // Detaches the listener from the tv_chose_mingP view stored under this name;
    // target.tvChoseMingPView was already nulled above with the other target fields.
    tvChoseMingPView.setOnClickListener(null);
    tvChoseMingPView = null;
  }
}
