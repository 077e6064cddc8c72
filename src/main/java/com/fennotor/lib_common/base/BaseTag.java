package com.fennotor.lib_common.base;

/**
 * Empty marker interface that declares no members.
 */
public interface BaseTag {

}
