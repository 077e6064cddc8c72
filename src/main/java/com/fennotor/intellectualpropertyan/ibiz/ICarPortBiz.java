package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.CarPort;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;

/**
 * 车位
 */

public interface ICarPortBiz {

    //查询所有车位
    void findAll(CarPort carPort, ResultCallback<PageResult<CarPort>> callback);

}
