package com.fennotor.lib_common.base;

import androidx.fragment.app.Fragment;

/**
 * 基础Fragment，所在的Activity是BaseActivity
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 所在的Activity，用于跳转动画、加载框和提示框
     */
    protected BaseActivity getHoldingActivity() {
        return (BaseActivity) getActivity();
    }
}
