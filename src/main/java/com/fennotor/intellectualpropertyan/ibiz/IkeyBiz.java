/*
 * Fetches a key map, keyed by Integer, for a given token through the callback.
 */
package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.lib_common.base.ResultCallback;

import java.util.Map;

public interface IkeyBiz {

    /*
    *获取key
    * */
    void getKey(String token, ResultCallback<Map<Integer, String>> callback);
}
