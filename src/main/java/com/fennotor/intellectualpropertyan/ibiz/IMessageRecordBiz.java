/*
 * Message record operations: paged and single lookups, grouping by type, message types per role,
 * marking a message read, accepting or refusing a house registration error, and counting records
 * by attribute.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;

import java.util.List;

public interface IMessageRecordBiz {

    /**
     * Constant readable as IMessageRecordBiz.TAG.
     */
    String TAG = "messageRecords";
    void findAll(MessageRecords messageRecord, ResultCallback<PageResult<MessageRecords>> callback);

    void findById(String id,ResultCallback<MessageRecords> callback);


    /**
     * Returns an unpaged List, unlike the paged findAll.
     */
    void findGroupByType( MessageRecords messageRecord,ResultCallback<List<MessageRecords>> callback);


    /**
     * Keyed by role id alone; the result reuses MessageRecords as its element type.
     */
    void getMessageTypeByRoleId(String roleId, ResultCallback<List<MessageRecords>> callback);


    /**
     * Takes only the message id and reports a SimpleResponse.
     */
    void readMessage(String id,ResultCallback<SimpleResponse> callback);

    //接收登记房屋异常
    void receiveHouseErr(String houseId, ResultCallback<SimpleResponse> callback);

    //拒绝登记房屋异常
    void refuseHouseErr(String houseId, ResultCallback<SimpleResponse> callback);

    //按照属性查询总数
    void getCountByAttribute(MessageRecords messageRecord,ResultCallback<Integer> callback);
}
