/*
 * Single paged community search: a Community argument goes in and a PageResult comes back through
 * the callback.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.Community;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;

public interface ICommunityBiz {

    String TAG = "community";
    void findAll(Community community, ResultCallback<PageResult<Community>> callback);

}
