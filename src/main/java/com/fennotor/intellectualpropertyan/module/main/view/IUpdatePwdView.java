package com.fennotor.intellectualpropertyan.module.main.view;

import com.fennotor.intellectualpropertyan.module.main.presenter.UpdatePwdPresenter;
import com.fennotor.lib_common.base.MvpView;

/**
 * 修改登陆密码
 */
public interface IUpdatePwdView extends MvpView<UpdatePwdPresenter> {
    /**
     * 获取原登陆密码
     *
     * @return
     */
    String getOldPwd();

    /**
     * 获取新登陆密码
     *
     * @return
     */
    String getNewPwd();

    /**
     * 获取新登陆密码（确认）
     *
     * @return
     */
    String getNewPwdConfirm();

    /**
     * 新登陆密码获取焦点
     */
    void newPwdGetFocuse();


    /**
     * 新登陆密码（确认）获取焦点
     */
    void newPwdConfirmGetFocuse();

    /**
     * 原登陆密码获取焦点
     */
    void oldPwdGetFocuse();

}
