/*
 * Sends role requests to the remote API through OkGo. It reads roles and per-role unread-message
 * counts for the current user, applies for a role, and approves or rejects a role application
 * named by a message record. Each method fills HttpParams, posts to one endpoint, and routes the
 * reply through an anonymous JsonCallback. An envelope httpCode of 200 goes to the caller's
 * onSuccess, any other code goes to onError with the server's msg, and transport failures go to
 * onError with the HTTP status and exception message. The two list reads use
 * REQUEST_FAILED_READ_CACHE, so a stored reply can come back through onCacheSuccess when the
 * network fails. No fields are held, so calls are independent.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.Role;
import com.fennotor.intellectualpropertyan.bean.UserRole;
import com.fennotor.intellectualpropertyan.bean.model.RoleMessageStatistic;
import com.fennotor.intellectualpropertyan.ibiz.IRoleBiz;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.net.JsonCallback;

import java.util.List;

public class RoleBiz implements IRoleBiz {

    /**
     * Fetches per-role unread message counts for the current user, filtered by roleType and
     * groupType. Only the list inside data is passed on.
     */
    @Override
    public void findCurrentUserRoleAndMessageCount(UserRole userRole, ResultCallback<List<RoleMessageStatistic>> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("roleType", userRole.getStrRoleType());
        params.put("groupType", userRole.getGroupType());
        ((PostRequest) OkGo.post("https://api.property.example/v1/messageRecord/currentUser/read/unreadCountByRole").params(params)).execute(new JsonCallback<ApiResponse<List<RoleMessageStatistic>>>() {
            @Override
            public void onSuccess(Response<ApiResponse<List<RoleMessageStatistic>>> response) {
                // This checks the envelope's own status. A reply that succeeds at transport level
                // can still carry a non-200 httpCode with an explanatory msg.
                if (response.body().httpCode == 200) {
                    infoCallback.onSuccess(response.body().data);
                } else {
                    infoCallback.onError(response.body().httpCode, response.body().msg);
                }
            }

            // Reached on a network or JSON conversion failure. response.code() here is the HTTP
            // status, not the envelope httpCode checked above.
            @Override
            public void onError(Response<ApiResponse<List<RoleMessageStatistic>>> response) {
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }

    /**
     * Applies for the given role on behalf of the current user. The role's id, the applicant's
     * real name and the organization id are taken from the bean.
     */
    @Override
    public void add(Role role, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("roleId", role.getId());
        params.put("userName", role.getUserName());
        // organizationType is always sent as 3; only organizationId comes from the bean.
        params.put("organizationType", 3);
        params.put("organizationId", role.getOrganizationId());
        ((PostRequest) OkGo.post("https://api.property.example/v1/role/currentUser/application").params(params)).execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                if (response.body().httpCode == 200) {
                    infoCallback.onSuccess(response.body());
                } else {
                    infoCallback.onError(response.body().httpCode, response.body().msg);
                }
            }

            @Override
            public void onError(Response<SimpleResponse> response) {
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }

    /**
     * Pages through roles of one type and group. The paging, sort and keyword fields come from the
     * same bean that carries the filter.
     */
    @Override
    public void findAll(Role role, final ResultCallback<PageResult<Role>> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("roleType", role.getStrRoleType());
        params.put("groupType", role.getGroupType());
        params.put("pageNum",role.getPageNum());
        params.put("pageSize",role.getPageSize());
        params.put("orderBy",role.getOrderBy());
        params.put("asc",role.isAsc());
        params.put("keyword",role.getKeyword());
        ((PostRequest) OkGo.post("https://api.property.example/v1/role/read/page").cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).params(params)).execute(new JsonCallback<ApiResponse<PageResult<Role>>>() {
            @Override
            public void onSuccess(Response<ApiResponse<PageResult<Role>>> response) {
                // The page is read before the status check but reaches the caller only when
                // httpCode is 200.
                PageResult<Role> roleList = response.body().data;
                if (response.body().httpCode == 200) {
                    infoCallback.onSuccess(roleList);
                } else {
                    infoCallback.onError(response.body().httpCode, response.body().msg);
                }
            }

            // Gets the stored page kept from an earlier reply when the network request fails. It
            // goes through the same 200 check, so stale data reaches the caller as an ordinary
            // success.
            @Override
            public void onCacheSuccess(Response<ApiResponse<PageResult<Role>>> response) {
                super.onCacheSuccess(response);
                PageResult<Role> roleList = response.body().data;
                if (response.body().httpCode == 200) {
                    infoCallback.onSuccess(roleList);
                } else {
                    infoCallback.onError(response.body().httpCode, response.body().msg);
                }
            }

            @Override
            public void onError(Response<ApiResponse<PageResult<Role>>> response) {
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }

    /**
     * Sends the same paging, sort and keyword fields as findAll, but the reply is a plain List of
     * UserRole with no page wrapper around it.
     */
    @Override
    public void findCurrentUserRole(UserRole role,final ResultCallback<List<UserRole>> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("roleType", role.getStrRoleType());
        params.put("groupType", role.getGroupType());
        params.put("pageNum",role.getPageNum());
        params.put("pageSize",role.getPageSize());
        params.put("orderBy",role.getOrderBy());
        params.put("asc",role.isAsc());
        params.put("keyword",role.getKeyword());
        ((PostRequest) OkGo.post("https://api.property.example/v1/role/currentUser/read/list").cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).params(params)).execute(new JsonCallback<ApiResponse<List<UserRole>>>() {
            @Override
            public void onSuccess(Response<ApiResponse<List<UserRole>>> response) {
                if (response.body().httpCode == 200) {
                    infoCallback.onSuccess(response.body().data);
                } else {
                    infoCallback.onError(response.body().httpCode, response.body().msg);
                }
            }

            // Cached copy of the current user's roles, delivered exactly like a live reply.
            @Override
            public void onCacheSuccess(Response<ApiResponse<List<UserRole>>> response) {
                super.onCacheSuccess(response);
                if (response.body().httpCode == 200) {
                    infoCallback.onSuccess(response.body().data);
                } else {
                    infoCallback.onError(response.body().httpCode, response.body().msg);
                }
            }

            @Override
            public void onError(Response<ApiResponse<List<UserRole>>> response) {
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }

    /**
     * Approves the role application attached to a message record; the record id alone identifies
     * it.
     */
    @Override
    public void receiveAuthentication(String messageRecordId, ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("messageRecordId",messageRecordId);
        ((PostRequest) OkGo.post("https://api.property.example/v1/role/verifySysRoleFromMessage").params(params)).execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                if (response.body().httpCode == 200) {
                    infoCallback.onSuccess(response.body());
                } else {
                    infoCallback.onError(response.body().httpCode, response.body().msg);
                }
            }

            @Override
            public void onError(Response<SimpleResponse> response) {
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }

    /**
     * Rejects the role application attached to a message record, sending the reason along as
     * given, with no check here.
     */
    @Override
    public void refuseAuthentication(String messageRecordId,String reason, ResultCallback<SimpleResponse> infoCallback) {
        HttpParams params = new HttpParams();
        params.put("messageRecordId",messageRecordId);
        params.put("reason",reason);
        ((PostRequest) OkGo.post("https://api.property.example/v1/role/rejectSysRoleFromMessage").params(params)).execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                if (response.body().httpCode == 200) {
                    infoCallback.onSuccess(response.body());
                } else {
                    infoCallback.onError(response.body().httpCode, response.body().msg);
                }
            }

            @Override
            public void onError(Response<SimpleResponse> response) {
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }
}
