/*
 * Paged floor lookup: a Floor argument goes in and a PageResult of Floor comes back.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.Floor;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;

public interface IFloorBiz {

    //查询所有楼层
    void findAll(Floor floor, ResultCallback<PageResult<Floor>> callback);

}
