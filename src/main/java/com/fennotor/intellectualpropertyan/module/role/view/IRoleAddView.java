package com.fennotor.intellectualpropertyan.module.role.view;

import com.fennotor.intellectualpropertyan.module.role.presenter.RoleAddPresenter;
import com.fennotor.lib_common.base.MvpView;

/**
 * 业主角色新增-View层
 */

public interface IRoleAddView extends MvpView<RoleAddPresenter> {

    /**
     * 获取真实姓名
     */
    String getUserName();

    /**
     * 获取手机号
     */
    String getTel();

    /**
     * 设置真实姓名
     */
    void setUserName(String userName);

    /**
     * 设置手机号
     */
    void setTel(String tel);

    /**
     * 设置小区名称
     */
    void setCommunityName(String communityName);

    /**
     * 设置角色名称
     */
    void setRoleName(String roleName);

    /**
     * 跳转到小区选择页
     */
    void toCommunityChoose();

    /**
     * 跳转到角色选择页
     */
    void toRoleChoose();

}
