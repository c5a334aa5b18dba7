/*
 * Ties one content view to a PopupWindow and shows it in several positions. Every show method
 * first calls initPopupWindow, which dismisses the current window and builds a new PopupWindow
 * sized by type, then places it. The content view must be supplied through the two-argument
 * constructor or setPopupView before any show. The alpha variants dim the whole Activity window.
 * Once isShowAlpha is true, every later window restores alpha 1 when it is dismissed.
 */
package com.lenovo.weart.views;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/***
 * popupwindow的帮助类，将一个popupwindow与布局view的绑定与显示隐藏封装到一个helper类中.
 *
 * 显示基本分两种：
 *  <pre>
 *   1.全宽：调用 showFromTop  or showFromBottom.两个方法内部都实例化了一个新的popupwindow，点击外部不会消失
 *   2.顶部或与其他view位置关系挂钩：
 *     顶部：调用showAsPopUp即可
 *     与其他view位置关系挂钩：调用showAsDropDown即可
 * </pre>
 *
 */
public class PopupwindowHelpher {

    /**
     * Replaced on each show; it is null until the first show call.
     */
    private PopupWindow mPopupWindow;
    private View popupView;
    /**
     * The Activity whose window alpha is changed for dimming.
     */
    private Activity context;

    /**
     * TYPE_WRAP_CONTENT wraps both width and height and is cancelable. TYPE_MATCH_PARENT is full
     * width with wrapped height and is not cancelable. TYPE_MATCH fills both dimensions and is
     * cancelable.
     */
    public static final int TYPE_WRAP_CONTENT = 0;
    public static final int TYPE_MATCH_PARENT = 1;
    public static final int TYPE_MATCH = 2;

    /**
     * Never reset to false, so after one alpha-capable show, all later windows get the
     * alpha-restoring dismiss listener.
     */
    private boolean isShowAlpha = false;

    /***
     * 构造器 1
     */
    public PopupwindowHelpher(Activity context) {
        this.context = context;
    }

    /***
     * 构造器 2
     */
    public PopupwindowHelpher(Activity context, View view) {

        this.popupView = view;
        this.context = context;
    }

    /**
     * 设置要显示的内容view
     */
    public void setPopupView(View popupView) {
        this.popupView = popupView;
    }

    /***
     * ↓ 与其他view位置关系挂钩 ↓
     */


    /***
     * 弹出popupWindow在指定View的正下方
     *
     * @param mtargetView 一般指点击的那个view
     */
    public void showAsDropDown(View mtargetView) {
        // A new PopupWindow is built on every show; initPopupWindow dismisses the previous one.
        initPopupWindow(TYPE_WRAP_CONTENT);
        mPopupWindow.showAsDropDown(mtargetView);
    }

    public void showAsDropDown(View mtargetView, int x, int y) {
        // The flag must be set before initPopupWindow so the new window receives the listener that
        // resets alpha to 1.
        isShowAlpha = true;
        initPopupWindow(TYPE_WRAP_CONTENT);
        mPopupWindow.showAsDropDown(mtargetView, x, y);
    }

    /***
     * 弹出popupWindow在指定View的正下方
     *
     * @param mtargetView 一般指点击的那个view
     * @param x           对x坐标进行偏移
     * @param y           对y坐标进行偏移
     * @param alpha       背景alpha
     */
    public void showAsDropDown(View mtargetView, int x, int y, float alpha) {
        isShowAlpha = true;
        initPopupWindow(TYPE_WRAP_CONTENT);
        // Ordering matters: initPopupWindow dismisses the previous window first, and its listener
        // resets alpha to 1, so the dimming has to be applied afterwards.
        setBackguroundAlpha(alpha);
        mPopupWindow.showAsDropDown(mtargetView, x, y);
    }

    public void showAsDropDownM(View mtargetView, int x, int y, float alpha) {
        isShowAlpha = true;
        initPopupWindow(TYPE_MATCH_PARENT);

        setBackguroundAlpha(alpha);
        mPopupWindow.showAsDropDown(mtargetView, x, y);
    }


    /***
     * 显示时设置背景alpha
     */
    public void setBackguroundAlpha(float alpha) {
        Window window = context.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Alpha covers the whole Activity window; for example, 0.5 shows the content behind the
        // popup at half opacity.
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    /***
     * 在指定位置弹出popupWindow
     *
     * @param mtargetView 一般指点击的那个view
     */
    public void showAtLocation(View mtargetView, int gravity, int x, int y) {
        initPopupWindow(TYPE_WRAP_CONTENT);
        mPopupWindow.showAtLocation(mtargetView, gravity, x, y);
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /***
     * ↓ 顶部 ↓
     */

    public void showAsPopUp(View mtargetView) {
        showAsPopUp(mtargetView, 0, 0);
    }

    public void showAsPopUp(View mtargetView, int x, int y) {
        initPopupWindow(TYPE_WRAP_CONTENT);
        popupView.measure(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        popupView.getMeasuredHeight();
        int[] location = new int[2];
        mtargetView.getLocationInWindow(location);
        // The popup is placed at the top of the target's window and shifted by x and y.
        mPopupWindow.showAtLocation(mtargetView, Gravity.TOP,
                x, y);

    }

    /***
     * 4方向  ↓
     */

    public void showFromBottom(View mtargetView) {
        initPopupWindow(TYPE_MATCH_PARENT);
        // Full width at the bottom-left, and not cancelable by outside touches, because
        // TYPE_MATCH_PARENT passes false to setCancelable.
        mPopupWindow.showAtLocation(mtargetView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    public void showFromTop(View mtargetView) {
        initPopupWindow(TYPE_MATCH_PARENT);
        // The y offset keeps the popup below the estimated status bar height.
        mPopupWindow.showAtLocation(mtargetView, Gravity.TOP | Gravity.LEFT, 0, getStatusBarHeight());
    }

    /***
     * 设置取消
     */
    public void setCancelable(boolean isCancelable) {
        // mPopupWindow must already exist, so this can only be called after a show or after
        // initPopupWindow. initPopupWindow sets it during construction, and a later call overrides
        // that value.
        if (isCancelable) {
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
        } else {
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setFocusable(false);
        }
    }

    /***
     * 实例化popupWindow，按type设置宽高与是否可取消
     */
    public void initPopupWindow(int type) {
        // Dismissing first keeps a previous window from staying on screen and, when the listener
        // is set, resets the alpha to 1.
        dismiss();
        if (type == TYPE_WRAP_CONTENT) {
            mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            setCancelable(true);
        } else if (type == TYPE_MATCH_PARENT) {
            mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            setCancelable(false);
        } else if (type == TYPE_MATCH) {
            mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            setCancelable(true);
        }
        // A transparent background drawable lets outside-touch dismissal work without painting
        // anything.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        if (isShowAlpha) {
            mPopupWindow.setOnDismissListener(() -> setBackguroundAlpha(1f));
        }
    }

    /***
     * 获取系统状态栏高度（按25dp估算），以便于popupWindow避开状态栏
     */
    private int getStatusBarHeight() {
        // Uses a 25 dp estimate; for example, density 2.75 gives 68.75, which rounds to 69 pixels.
        return Math.round(Resources.getSystem().getDisplayMetrics().density * 25);

    }

    /**
     * Returns the most recently built window, or null before any show.
     */
    public PopupWindow getmPopupWindow() {
        return mPopupWindow;
    }
}
