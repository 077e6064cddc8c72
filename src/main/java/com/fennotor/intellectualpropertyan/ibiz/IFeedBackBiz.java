/*
 * Submits a FeedBack; the outcome arrives through the callback as a MessageInfo rather than a
 * SimpleResponse.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.FeedBack;
import com.fennotor.intellectualpropertyan.bean.model.MessageInfo;
import com.fennotor.lib_common.base.ResultCallback;

public interface IFeedBackBiz {

    //提交反馈
    void add(FeedBack feedBack, ResultCallback<MessageInfo> callback);

}
