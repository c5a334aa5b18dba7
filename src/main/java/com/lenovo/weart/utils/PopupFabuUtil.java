/*
 * Builds and animates a full-screen publish menu popup. A single shared instance is returned by
 * getInstance, which also stores the static type that decides whether the first entry (rlYc) is
 * visible. Each show call inflates a fresh view, slides the three entries up using keyframes, and
 * rotates the image 135°. Any click runs the reverse animation first. About 300 ms later it
 * dismisses the popup and posts MainStateBean("1") on the default EventBus, and entries 1 to 3
 * also start an activity.
 */
package com.lenovo.weart.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.lenovo.weart.R;
import com.lenovo.weart.eventbean.MainStateBean;
import com.lenovo.weart.uifabu.collect.activity.CollectArtActivity;
import com.lenovo.weart.uifabu.origina.OriginaArtActivity;
import com.lenovo.weart.uifabu.shareart.activitys.ShareArtActivity;

import org.greenrobot.eventbus.EventBus;

public class PopupFabuUtil {
    private static final String TAG = "PopupMenuUtil";
    /**PopupWindow对象*/
    private PopupWindow popupWindow;
    /**布局*/
    private View rootVew;
    private RelativeLayout rl;
    private RelativeLayout rlClick;
    private RelativeLayout rlYc;
    private RelativeLayout rlShare;
    private RelativeLayout rlZhengji;
    private ImageView popIvImg;

    private Intent intent;

    /**
     * Static and overwritten by each getInstance call, so the last caller's value is the one
     * initLayout reads during the next show.
     */
    private static int type;

    /**
     * Always returns the same instance, so type must be set through this call before show for the
     * rlYc visibility to match.
     */
    public static PopupFabuUtil getInstance(int ty) {

        type = ty;
        return MenuUtilHolder.INSTANCE;
    }


    /**
     * The holder class creates the single instance the first time getInstance reads INSTANCE.
     */
    private static class MenuUtilHolder {
        public static PopupFabuUtil INSTANCE = new PopupFabuUtil();
    }

    /**
     * translationY keyframes in pixels. They are computed only once, using the density of the
     * first Context passed to show, and then reused on later shows.
     */
    float[] animatorProperty = null;

    /**
     * 创建PopupWindow
     */
    private void _createView(Context context) {
        rootVew = LayoutInflater.from(context).inflate(R.layout.pop_fabu_view, null);
        popupWindow = new PopupWindow(rootVew, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The popup does not take focus, so the window underneath keeps receiving key events.
        popupWindow.setFocusable(false);
        // With clipping disabled, the popup window may extend beyond the screen bounds.
        popupWindow.setClippingEnabled(false);

        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //点击外部不消失
        popupWindow.setOutsideTouchable(false);

        if(animatorProperty == null) {
            top = dip2px(context, 310);
            bottom = dip2px(context, 210);
           // Items start bottom pixels below their place, overshoot to 60, then -30, then settle
           // at 0. At density 2, bottom is (int)(210*2+0.5)=420, giving {420, 60, -30, -30, 0}.
           animatorProperty = new float[]{bottom, 60, -30, -30, 0};
        }


        // One Intent is reused for every click; setClass only swaps the target activity before
        // each start.
        intent = new Intent();


        initLayout(context);
    }

    int top = 0;
    int bottom = 0;

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 310 dp at density
     * 2.75 gives 852.5 + 0.5 = 853.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private void initLayout(Context context) {
        rl = rootVew.findViewById(R.id.rl);
        rlClick = rootVew.findViewById(R.id.rl_popu_click);
        popIvImg = rootVew.findViewById(R.id.pop_iv_img);
        rlYc = rootVew.findViewById(R.id.rl_popu_yc);
        rlShare = rootVew.findViewById(R.id.rl_popu_ys_share);
        rlZhengji = rootVew.findViewById(R.id.rl_popu_zhengji);

        // Type 0 hides the first entry; any other value shows it.
        if(type == 0) {
            rlYc.setVisibility(View.GONE);
        }else {
            rlYc.setVisibility(View.VISIBLE);
        }



        // Index 0, used here for both the click area and the background, only closes the popup
        // because it matches no activity branch.
        rlClick.setOnClickListener(new MViewClick(0,context));
        rl.setOnClickListener(new MViewClick(0,context));
        rlYc.setOnClickListener(new MViewClick(1,context));
        rlShare.setOnClickListener(new MViewClick(2,context));
        rlZhengji.setOnClickListener(new MViewClick(3,context));
    }

    private class MViewClick  implements View.OnClickListener {
        public int index;
        public Context context;
        public MViewClick(int index, Context context) {
            this.index = index;
            this.context = context;

        }
        @Override
        public void onClick(View v) {
            // The closing animation starts before the activity launches, and the popup itself is
            // dismissed 300 ms later.
            rlClickAction();
            if(index == 1) {
                intent.setClass(context, OriginaArtActivity.class);
                context.startActivity(intent);
            }
            else if (index == 2) {
                intent.setClass(context, ShareArtActivity.class);
                context.startActivity(intent);
            }
            else if (index == 3) {
                intent.setClass(context, CollectArtActivity.class);
                context.startActivity(intent);
            }

        }
    }

    /***
     * 展开的动画操作
     */
    private void openPopupWindowAction() {
        //按钮旋转
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(popIvImg , "rotation", 0f, 135f);
        objectAnimator.setDuration(200);
        objectAnimator.start();

        // The first entry animates a little longer (500 ms against 430 ms), so it settles after
        // the other two.
        startAnimation(rlYc,500,animatorProperty);
        startAnimation(rlShare,430,animatorProperty);
        startAnimation(rlZhengji,430,animatorProperty);
    }

    public void rlClickAction() {
        // Returns early when show has never run, because the views are still null.
        if(popIvImg == null || rlClick == null) return;

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(popIvImg , "rotation", 135.0f, 0.0f);
        objectAnimator.setDuration(300);
        objectAnimator.start();


        // Entries slide from 0 down to top pixels (310 dp), which is lower than their starting
        // offset of 210 dp.
        closeAnimation(rlYc,300,top);
        closeAnimation(rlShare,200,top);
        closeAnimation(rlZhengji,200,top);


        // A 300 ms delay matches the longest closing animation, so the views finish moving before
        // the window is dismissed.
        rlClick.postDelayed(()->{
            close();
        },300);

    }



    /**
     * 显示弹窗
     */
    public void show(Context context, View parent) {
        //创建弹窗
        _createView(context);

        if (popupWindow != null && !popupWindow.isShowing()) {
            // With match-parent size and NO_GRAVITY at 0,0, the popup covers the parent's window
            // from its top-left corner.
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
            openPopupWindowAction();
        }
    }

    /**
     * 关闭弹窗
     */
    public void close() {
        // Only a visible window is dismissed, so a second call does nothing and posts no second
        // event.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Clearing the reference makes isShowing return false until the next show.
            popupWindow = null;
            EventBus.getDefault().post(new MainStateBean("1"));

        }
    }
    public boolean isShowing() {
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    /***
     *
     * 关闭动画
     */


    private void closeAnimation(View view ,int time ,int next) {
        // Animates translationY from 0 to next pixels.
        ObjectAnimator anim =  ObjectAnimator.ofFloat(view, "translationY", 0f, next);
        anim.setDuration(time);//设置动画时间
        anim.start();//启动动画效果
    }

    private void  startAnimation(View view ,int time, float[] params) {
        ObjectAnimator anim =  ObjectAnimator.ofFloat(view, "translationY", params);
        anim.setDuration(time);//设置动画时间
        anim.start();//启动动画效果
    }
}
