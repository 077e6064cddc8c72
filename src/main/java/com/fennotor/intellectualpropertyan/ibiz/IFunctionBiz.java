/*
 * Fetches function modules for a Function argument as an unpaged List through the callback.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.Function;
import com.fennotor.lib_common.base.ResultCallback;

import java.util.List;

public interface IFunctionBiz {

    //查询功能模块
    void findAll(Function function, ResultCallback<List<Function>> callback);

}
