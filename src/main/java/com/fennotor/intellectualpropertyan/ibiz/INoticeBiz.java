/*
 * Paged notice lookup: a Notice argument goes in and a PageResult of notices comes back.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.Notice;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;

public interface INoticeBiz {

    //查询所有公告
    void findAll(Notice notice, ResultCallback<PageResult<Notice>> callback);

}
