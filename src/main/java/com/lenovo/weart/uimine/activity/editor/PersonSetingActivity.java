/*
 * An activity on BaseActivity whose layout id is 0 and whose initView and initData hooks do
 * nothing.
 */
package com.lenovo.weart.uimine.activity.editor;

import com.lenovo.weart.base.BaseActivity;

public class PersonSetingActivity extends BaseActivity {
    @Override
    protected int initLayout() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
