/*
 * An Earnings argument drives both a paged listing and a total, which is delivered as a Double
 * through the callback.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.Earnings;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;

public interface IEarningsBiz {

    /**
     * Implicitly public static final.
     */
    String TAG = "earnings";

    //查询收益
    void findAll(Earnings earnings, ResultCallback<PageResult<Earnings>> callback);

    //查询总收益
    void findCount(Earnings earnings, ResultCallback<Double> callback);

}
