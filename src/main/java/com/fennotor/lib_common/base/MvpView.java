/*
 * Defines what a view exposes to its presenter: setup, page title, and loading, success, error and
 * warning feedback.
 */
package com.fennotor.lib_common.base;

/**
 * MVP模式中的View
 */
public interface MvpView<T> {

    void setPresenter(T presenter);//the presenter object

    void initView();

    void setPageTitle(String title);

    void showLoading(String msg);

    void showSuccess(String msg);

    void showErr(String msg);

    void hideLoading();

    void showWarning(String msg);

}
