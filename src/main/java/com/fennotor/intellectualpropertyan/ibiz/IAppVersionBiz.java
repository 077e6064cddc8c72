package com.fennotor.intellectualpropertyan.ibiz;

import com.fennotor.intellectualpropertyan.bean.AppVersion;
import com.fennotor.lib_common.base.ResultCallback;

/**
 * app升级
 */

public interface IAppVersionBiz {

    //app升级的版本
    void getLatestVersion(AppVersion appVersion, ResultCallback<AppVersion> callback);

}
