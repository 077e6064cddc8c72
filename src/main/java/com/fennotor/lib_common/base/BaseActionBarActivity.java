/*
 * Sets up the support action bar for a subclass in onCreate. It shows a back arrow as the up
 * indicator, turns on home navigation, and uses the string resource from getTitleRes as the title.
 */
package com.fennotor.lib_common.base;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.fennotor.lib_common.R;

/**
 * 有标题栏的基础Activity
 */
public abstract class BaseActionBarActivity extends BaseActivity {

    protected ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置toolbar
        actionBar = getSupportActionBar();
        // Themes without an action bar make getSupportActionBar return null, and the setup is then
        // skipped.
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(getTitleRes());
        }
    }

    /**
     * 标题控件中显示的文字
     * @return 字符串资源id
     */
    protected abstract int getTitleRes();

}
