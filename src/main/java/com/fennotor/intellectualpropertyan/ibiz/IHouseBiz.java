/*
 * House operations: an unpaged list matched by phone, a paged search, a lookup by id, add, update
 * and delete, and a paged statistics query over HouseStatistic.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.bean.model.HouseStatistic;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;

import java.util.List;

public interface IHouseBiz {

    String TAG = "house";

    /**
     * 按手机号查询房屋
     */
    void queryForAllByPhone(House house, ResultCallback<List<House>> callback);
    /**
     * 查询所有房屋
     */
    void findAll(House house, ResultCallback<PageResult<House>> callback);

    /**
     * Takes the id alone, while update and delete take the whole House.
     */
    void findById(String Id, ResultCallback<House> callback);

    /**
     * The callback receives a SimpleResponse rather than a House.
     */
    void add(House house, ResultCallback<SimpleResponse> callback);

    void update(House house, ResultCallback<SimpleResponse> callback);

    void del(House house, ResultCallback<SimpleResponse> callback);

    /**
     * 房屋统计
     */
    void findStatistic(HouseStatistic houseStatistic, ResultCallback<PageResult<HouseStatistic>> callback);

}
