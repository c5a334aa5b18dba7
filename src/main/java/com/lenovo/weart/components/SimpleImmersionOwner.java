/*
 * Two-method contract that lets a component opt in to immersive screen setup.
 */
package com.lenovo.weart.components;

public interface SimpleImmersionOwner {
    /**
     * 是否可以实现沉浸式，当为true的时候才可以执行initImmersionBar方法
     */
    boolean immersionBarEnabled();

    /**
     * 初始化沉浸式
     */
    void initImmersionBar();

}
