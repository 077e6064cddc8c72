/*
 * Looks up employees: an Employee argument goes in and a PageResult of employees comes back
 * through the callback.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.Employee;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;

public interface IEmployeeBiz {

    //查询所有员工
    void findAll(Employee employee, ResultCallback<PageResult<Employee>> callback);

}
