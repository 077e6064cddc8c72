/*
 * Fetches one page of notices. It sends the entity's category, owner, paging, sort and keyword
 * fields as GET parameters and turns the ApiResponse envelope into ResultCallback calls. A 200
 * httpCode gives onSuccess with the page, any other code gives onError with its msg, and a failed
 * request gives onError with the status and the exception message.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.Notice;
import com.fennotor.intellectualpropertyan.ibiz.INoticeBiz;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.net.JsonCallback;

public class NoticeBiz implements INoticeBiz {

    @Override
    public void findAll(Notice entity, final ResultCallback<PageResult<Notice>> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("categoryId", entity.getCategoryId());
        httpParams.put("ownerId", entity.getOwnerId());
        httpParams.put("pageNum", entity.getPageNum());
        httpParams.put("pageSize", entity.getPageSize());
        httpParams.put("orderBy", entity.getOrderBy());
        httpParams.put("asc", entity.getAsc());
        httpParams.put("keyword", entity.getKeyword());
        // Unlike the message-record lists, REQUEST_FAILED_READ_CACHE asks the network first and
        // turns to the cache only when that request fails. A fresh page is preferred, and a stored
        // page serves as the fallback.
        OkGo.<ApiResponse<PageResult<Notice>>>get("https://api.app.example/public/v1/article/read/page")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params(httpParams)
                .execute(new JsonCallback<ApiResponse<PageResult<Notice>>>() {
                    @Override
                    public void onCacheSuccess(Response<ApiResponse<PageResult<Notice>>> response) {
                        // A cached envelope is still checked for httpCode 200, so a stored error
                        // is reported through onError rather than shown to the caller as a page.
                        super.onCacheSuccess(response);
                        PageResult<Notice> data = response.body().data;
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<Notice>>> response) {
                        PageResult<Notice> data = response.body().data;
                        if (response.body().httpCode == 200) {
                            infoCallback.onSuccess(data);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<PageResult<Notice>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });
    }

}
