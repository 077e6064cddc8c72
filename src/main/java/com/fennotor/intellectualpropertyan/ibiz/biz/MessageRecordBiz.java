/*
 * Wraps each message-record operation in one asynchronous OkGo GET. Each method copies its
 * arguments into HttpParams, picks an endpoint and sometimes a cache mode, and passes the parsed
 * ApiResponse or SimpleResponse envelope to the caller's ResultCallback. Every handler follows the
 * same rule. An envelope whose httpCode is 200 goes to onSuccess, and any other httpCode goes to
 * onError with the envelope's msg. A transport or parsing failure goes to onError with the
 * response status and the exception message. The class has no fields, so calls share no state and
 * can run in any order; results come back later through the callbacks, not as return values.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.ibiz.IMessageRecordBiz;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.net.JsonCallback;

import java.util.List;

public class MessageRecordBiz implements IMessageRecordBiz {

    /**
     * Puts every filter, paging and sort field of the entity into the request without checking any
     * of them. It uses FIRST_CACHE_THEN_REQUEST, so a stored page can reach the caller before the
     * network page, and infoCallback.onSuccess may fire twice for one call: first with the cached
     * page, then with the fresh one.
     */
    @Override
    public void findAll(final MessageRecords entity, final ResultCallback<PageResult<MessageRecords>> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("fromId", entity.getFromId());
        httpParams.put("fromType", entity.getFromType());
        httpParams.put("toId", entity.getToId());
        httpParams.put("toType", entity.getToType());
        httpParams.put("sendOrReceive", entity.getSendOrReceive());
        httpParams.put("roleId", entity.getRoleId());
        httpParams.put("messageType", entity.getMessageType());
        httpParams.put("extras", entity.getExtras());
        httpParams.put("pageNum", entity.getPageNum());
        httpParams.put("pageSize", entity.getPageSize());
        httpParams.put("orderBy", entity.getOrderBy());
        httpParams.put("asc", entity.isAsc());
        httpParams.put("keyword", entity.getKeyword());
        OkGo.<ApiResponse<PageResult<MessageRecords>>>get("https://api.app.example/v1/messageRecord/read/pageWithForeignData")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params(httpParams)
                .execute(new JsonCallback<ApiResponse<PageResult<MessageRecords>>>() {
                    @Override
                    public void onCacheSuccess(Response<ApiResponse<PageResult<MessageRecords>>> response) {
                        // A cached body is judged by the same httpCode rule as a live one, so a
                        // stored error envelope is reported through onError rather than shown as a
                        // page.
                        super.onCacheSuccess(response);
                        // data is read before the httpCode check but is handed on only when the
                        // code is 200.
                        PageResult<MessageRecords> data = response.body().data;
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    // This is the network reply for the page. With the cache mode above it can
                    // follow onCacheSuccess, so the caller may receive a second page right after
                    // the cached one.
                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<MessageRecords>>> response) {
                        PageResult<MessageRecords> data = response.body().data;
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    // Reached when the request fails or the body cannot be parsed. There is then
                    // no envelope to read, so the status from response.code() and the exception's
                    // message are forwarded instead.
                    @Override
                    public void onError(Response<ApiResponse<PageResult<MessageRecords>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });
    }

    /**
     * Looks up one record by id with the same cache-then-network mode as findAll. This callback
     * overrides only onSuccess and onError, so only those two paths report to the caller here.
     */
    @Override
    public void findById(String id, final ResultCallback<MessageRecords> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        OkGo.<ApiResponse<MessageRecords>>get("https://api.app.example/v1/messageRecord/read/detail")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params(httpParams)
                .execute(new JsonCallback<ApiResponse<MessageRecords>>() {

                    @Override
                    public void onSuccess(Response<ApiResponse<MessageRecords>> response) {
                        // The record in data is passed on as parsed, with no null check, so a 200
                        // envelope without data yields onSuccess(null).
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(response.body().data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<MessageRecords>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });
    }

    /**
     * Sends only the role and organization filters and expects a plain list rather than a page.
     * Like findAll, it handles both the cached and the network response, so the caller may be
     * called back twice with a list.
     */
    @Override
    public void findGroupByType(MessageRecords entity, final ResultCallback<List<MessageRecords>> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("roleId", entity.getRoleId());
        httpParams.put("organizationType", entity.getOrganizationType());
        httpParams.put("organizationId", entity.getOrganizationId());
        OkGo.<ApiResponse<List<MessageRecords>>>get("https://api.app.example/v1/messageRecord/read/typeGroupList")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params(httpParams)
                .execute(new JsonCallback<ApiResponse<List<MessageRecords>>>() {
                    @Override
                    public void onCacheSuccess(Response<ApiResponse<List<MessageRecords>>> response) {
                        super.onCacheSuccess(response);
                        List<MessageRecords> data = response.body().data;
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<List<MessageRecords>>> response) {
                        List<MessageRecords> data = response.body().data;
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<List<MessageRecords>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });
    }

    /**
     * Asks for a count for an organization and role. No cache mode is set on this request, so the
     * library's default applies. The Integer in data is forwarded unchanged on a 200 code.
     */
    @Override
    public void getCountByAttribute(MessageRecords entity, final ResultCallback<Integer> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("organizationId", entity.getOrganizationId());
        httpParams.put("roleId", entity.getRoleId());
        OkGo.<ApiResponse<Integer>>get("https://api.app.example/v1/messageRecord/read/queryUnreadCount")
                .params(httpParams)
                .execute(new JsonCallback<ApiResponse<Integer>>() {
                    @Override
                    public void onSuccess(Response<ApiResponse<Integer>> response) {
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(response.body().data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<Integer>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });
    }

    /**
     * 查询该角色下的消息类型
     */
    @Override
    public void getMessageTypeByRoleId(String roleId, final ResultCallback<List<MessageRecords>> infoCallback) {
        // Keyed only by the role id, and it queries a resource outside the messageRecord paths
        // used by the other methods. The result list is still typed as MessageRecords.
        HttpParams httpParams = new HttpParams();
        httpParams.put("roleId", roleId);
        OkGo.<ApiResponse<List<MessageRecords>>>get("https://api.app.example/v1/messageTypeRole/read/list")
                .params(httpParams)
                .execute(new JsonCallback<ApiResponse<List<MessageRecords>>>() {
                    @Override
                    public void onSuccess(Response<ApiResponse<List<MessageRecords>>> response) {
                        List<MessageRecords> data = response.body().data;
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<List<MessageRecords>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });
    }

    /**
     * Sends the record id to an update path. On success the caller gets the whole SimpleResponse,
     * because that type is both the envelope checked here and the value delivered, so httpCode and
     * msg arrive together.
     */
    @Override
    public void readMessage(String id, final ResultCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        OkGo.<SimpleResponse>get("https://api.app.example/v1/messageRecord/update/readStatus")
                .params(httpParams)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<SimpleResponse>() {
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
     * 业主验证成功
     */
    @Override
    public void receiveHouseErr(String messageRecordId, final ResultCallback<SimpleResponse> infoCallback) {
        // Sends only messageRecordId, so the server finds the house verification through the
        // message record, not through a house id.
        HttpParams httpParams = new HttpParams();
        httpParams.put("messageRecordId", messageRecordId);
        OkGo.<SimpleResponse>get("https://api.app.example/v1/house/verifyHouseFromMessage")
                .params(httpParams)
                .execute(new JsonCallback<SimpleResponse>() {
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
     * 业主验证失败
     */
    @Override
    public void refuseHouseErr(String messageRecordId, final ResultCallback<SimpleResponse> infoCallback) {
        // Uses the same request shape as receiveHouseErr but sends it to the rejection path. Both
        // methods therefore depend on the same messageRecordId parameter name.
        HttpParams httpParams = new HttpParams();
        httpParams.put("messageRecordId", messageRecordId);
        OkGo.<SimpleResponse>get("https://api.app.example/v1/house/rejectVerifyHouseFromMessage")
                .params(httpParams)
                .execute(new JsonCallback<SimpleResponse>() {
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
