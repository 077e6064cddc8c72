/*
 * An empty subclass of the JPush SDK's JCommonService that inherits all of its behaviour.
 */
package com.fennotor.intellectualpropertyan.jiguang;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
