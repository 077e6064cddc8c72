package com.fennotor.intellectualpropertyan.ibiz.biz;

import c.d.a.c.b_2;
import c.d.a.a_2;
import c.d.a.k.c_2;
import c.d.a.k.e_2;

import com.fennotor.intellectualpropertyan.bean.Employee;
import com.fennotor.intellectualpropertyan.ibiz.IEmployeeBiz;
import com.fennotor.lib_common.net.JsonCallback;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.PageResult;

public class EmployeeBiz implements IEmployeeBiz{
    /**
     * Loads one page of employees filtered by company, sub-organization, department and post.
     * Every filter is put without checks.
     */
    @Override
    public void findAll(Employee employee, final ResultCallback<PageResult<Employee>> infoCallback) {
        c_2 params = new c_2();
        params.put("companyId",employee.getCompanyId());
        params.put("subOrganizationId",employee.getSubOrganizationId());
        params.put("departmentId",employee.getDepartmentId());
        params.put("operatingPostId",employee.getOperatingPostId());
        params.put("pageNum",employee.getPageNum());
        params.put("pageSize",employee.getPageSize());
        params.put("orderBy",employee.getOrderBy());
        params.put("asc", employee.isAsc());
        params.put("keyword",employee.getKeyword());
        // REQUEST_FAILED_READ_CACHE is paired with the onCacheSuccess override below, so cached
        // pages are delivered through infoCallback too.
        a_2.<ApiResponse<PageResult<Employee>>>b("https://api.parking-platform.example/v1/employee/read/pageWithForeignData")
                .cacheMode(b_2.REQUEST_FAILED_READ_CACHE)
                .params(params)
                .execute(new JsonCallback<ApiResponse<PageResult<Employee>>>(){
                    @Override
                    public void onSuccess(e_2<ApiResponse<PageResult<Employee>>> response) {
                        PageResult<Employee> info = response.a().data;
                        if (response.a().httpCode== 200) {
                            infoCallback.onSuccess(info);
                        } else {
                            infoCallback.onError(response.a().httpCode, response.a().msg);
                        }
                    }

                    // A cached page goes through the same 200 check as a live one, so the caller
                    // cannot tell them apart.
                    @Override
                    public void onCacheSuccess(e_2<ApiResponse<PageResult<Employee>>> response) {
                        super.onCacheSuccess(response);
                        PageResult<Employee> info = response.a().data;
                        if (response.a().httpCode== 200) {
                            infoCallback.onSuccess(info);
                        } else {
                            infoCallback.onError(response.a().httpCode, response.a().msg);
                        }
                    }

                    @Override
                    public void onError(e_2<ApiResponse<PageResult<Employee>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.b(), response.c().getMessage());
                    }
                });
    }
}
