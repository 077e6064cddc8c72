/*
 * Role operations: adding a role, a paged role search, the current user's roles with or without
 * message counts, and accepting or refusing an identity authentication by callback id.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.Role;
import com.fennotor.intellectualpropertyan.bean.UserRole;
import com.fennotor.intellectualpropertyan.bean.model.RoleMessageStatistic;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;

import java.util.List;

public interface IRoleBiz {

    /**
     * Implicitly public static final.
     */
    String TAG = "role";

    /**
     * Reports a SimpleResponse rather than the created Role.
     */
    void add(Role role, ResultCallback<SimpleResponse> callback);

    /**
     * Paged, unlike the two current-user queries, which return unpaged Lists.
     */
    void findAll(Role role, ResultCallback<PageResult<Role>> callback);

    //查询自己的角色和消息总数量
    void findCurrentUserRoleAndMessageCount(UserRole userRole, ResultCallback<List<RoleMessageStatistic>> callback);

    //查询自己的角色
    void findCurrentUserRole(UserRole userRole, ResultCallback<List<UserRole>> callback);

    // 接受身份认证
    void receiveAuthentication(String callbackId, ResultCallback<SimpleResponse> callback);

    // 拒绝身份认证
    void refuseAuthentication(String callbackId, String param, ResultCallback<SimpleResponse> callback);
}
