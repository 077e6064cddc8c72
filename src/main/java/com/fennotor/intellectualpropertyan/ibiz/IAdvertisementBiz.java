/*
 * Fetches advertisements, taking an Advertisement as input and delivering a plain, unpaged List
 * through the callback.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.Advertisement;
import com.fennotor.lib_common.base.ResultCallback;

import java.util.List;

public interface IAdvertisementBiz {

    //查询所有广告
    void findAll(Advertisement advertisement, ResultCallback<List<Advertisement>> callback);

}
