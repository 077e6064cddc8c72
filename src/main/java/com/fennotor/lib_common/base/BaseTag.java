package com.fennotor.lib_common.base;

/**
 * What every presenter does: start its view, load its data, and go back.
 */
public interface BaseTag {

    void start();

    void initData();

    void toBack();
}
