package com.fennotor.lib_common.net;

/**
 * 请求标签标记
 */
public interface RequestTag {

}
