/*
 * Fetches one page of employees filtered by company, sub-organization, department and post, with
 * paging, sort and keyword. The request is posted through OkGo with REQUEST_FAILED_READ_CACHE, so
 * a failed network call can fall back to a stored earlier reply. Live and cached replies pass the
 * same httpCode check before reaching the caller's ResultCallback. Request failures go to onError
 * with the HTTP status and exception message.
 */
package com.fennotor.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.fennotor.intellectualpropertyan.bean.Employee;
import com.fennotor.intellectualpropertyan.ibiz.IEmployeeBiz;
import com.fennotor.lib_common.net.JsonCallback;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;

public class EmployeeBiz implements IEmployeeBiz{
    @Override
    public void findAll(Employee employee, final ResultCallback<PageResult<Employee>> infoCallback) {
        // All nine keys are put with no check, so the organisation filters are sent exactly as the
        // bean holds them.
        HttpParams params = new HttpParams();
        params.put("companyId",employee.getCompanyId());
        params.put("subOrganizationId",employee.getSubOrganizationId());
        params.put("departmentId",employee.getDepartmentId());
        params.put("operatingPostId",employee.getOperatingPostId());
        params.put("pageNum",employee.getPageNum());
        params.put("pageSize",employee.getPageSize());
        params.put("orderBy",employee.getOrderBy());
        params.put("asc", employee.isAsc());
        params.put("keyword",employee.getKeyword());
        OkGo.<ApiResponse<PageResult<Employee>>>post("https://api.parking-platform.example/v1/employee/read/pageWithForeignData")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params(params)
                .execute(new JsonCallback<ApiResponse<PageResult<Employee>>>(){
                    @Override
                    public void onSuccess(Response<ApiResponse<PageResult<Employee>>> response) {
                        PageResult<Employee> info = response.body().data;
                        if (response.body().httpCode== 200) {
                            infoCallback.onSuccess(info);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<ApiResponse<PageResult<Employee>>> response) {
                        // The cached body is checked just like a live one, so a stored non-200
                        // reply still ends in onError.
                        super.onCacheSuccess(response);
                        PageResult<Employee> info = response.body().data;
                        if (response.body().httpCode== 200) {
                            infoCallback.onSuccess(info);
                        } else {
                            infoCallback.onError(response.body().httpCode, response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<ApiResponse<PageResult<Employee>>> response) {
                        super.onError(response);
                        // super.onError runs first, and then the caller gets the HTTP status and
                        // the exception's message.
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });
    }
}
