/*
 * Lists access-control entrances, returning an unpaged List of Entrance through the callback.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.Entrance;
import com.fennotor.lib_common.base.ResultCallback;

import java.util.List;

public interface IEntranceBiz {

    //查询所有门禁
    void findAll(Entrance entrance, ResultCallback<List<Entrance>> callback);

}
