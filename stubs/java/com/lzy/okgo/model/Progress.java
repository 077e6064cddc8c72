/* Stands in for OkGo's Progress of a download. */
package com.lzy.okgo.model;

public class Progress {
    public long totalSize = -1;
    public long currentSize;
    /** 0 to 1. */
    public float fraction;
}
