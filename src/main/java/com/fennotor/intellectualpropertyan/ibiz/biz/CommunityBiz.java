/*
 * Searches the communities of one company page by page with an asynchronous HTTP POST and delivers
 * the PageResult through the caller's ResultCallback. The filter, paging and sort values all come
 * from the Community passed in. The request uses REQUEST_FAILED_READ_CACHE, so a failed request
 * can still yield a page through onCacheSuccess. Fresh and cached replies pass the same test: only
 * a body httpCode of 200 is a success.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.Community;
import com.fennotor.intellectualpropertyan.ibiz.ICommunityBiz;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.net.JsonCallback;

public class CommunityBiz implements ICommunityBiz {


    /**
     * The caller sets companyId, pageNum, pageSize, orderBy, asc and keyword on a Community before
     * calling. They are posted unchanged, with no defaults or range checks here.
     */
    @Override
    public void findAll(Community community, final ResultCallback<PageResult<Community>> pageInfoCallback) {
        HttpParams params = new HttpParams();
        params.put("companyId", community.getCompanyId());
        params.put("pageNum", community.getPageNum());
        params.put("pageSize", community.getPageSize());
        params.put("orderBy", community.getOrderBy());
        params.put("asc", community.isAsc());
        params.put("keyword", community.getKeyword());
        OkGo.<ApiResponse<PageResult<Community>>>post("https://api.property-app.example/public/v1/community/read/page")
                .params(params)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new JsonCallback<ApiResponse<PageResult<Community>>>() {
                    @Override
                    public void onError(Response<ApiResponse<PageResult<Community>>> response) {
                        super.onError(response);
                        // Network or parsing failures arrive here with the transport response code
                        // and the exception's message, not with a server msg.
                        pageInfoCallback.onError(response.code(), response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<Community>>> response) {
                        // data is extracted before the status check. On a non-200 code it is
                        // dropped, and the caller receives the code and msg instead.
                        PageResult<Community> apiResponse = response.body().data;
                        if (response.body().httpCode == 200) {
                            pageInfoCallback.onSuccess(apiResponse);
                        } else {
                            pageInfoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<ApiResponse<PageResult<Community>>> response) {
                        // Cached pages reach the caller through onSuccess exactly as fresh ones
                        // do, so the caller cannot tell whether a page is current or stored.
                        super.onCacheSuccess(response);
                        PageResult<Community> apiResponse = response.body().data;
                        if (response.body().httpCode == 200) {
                            pageInfoCallback.onSuccess(apiResponse);
                        } else {
                            pageInfoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }
                });
    }
}
