/*
 * Callbacks for application-wide lifecycle and memory-pressure events.
 */
package com.fennotor.lib_common.base;

public interface AppLifecycleCallbacks {

    void onCreate();

    void onTerminate();

    void onLowMemory();

    void onTrimMemory(int level);

}
