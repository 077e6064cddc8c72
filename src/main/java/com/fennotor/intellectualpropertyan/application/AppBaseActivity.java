package com.fennotor.intellectualpropertyan.application;

import com.fennotor.lib_common.base.BaseActivity;

/**
 * The app's screens: everything they share comes from lib_common's BaseActivity.
 */
public abstract class AppBaseActivity extends BaseActivity {
}
