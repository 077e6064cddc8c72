package com.fennotor.lib_common.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of records, the total over all pages, and the server time the page was read at.
 */
public class PageResult<T> implements Serializable {

    private List<T> records;
    private Long total;
    private long timestamp;

    public List<T> getRecords() {
        return records;
    }

    public Long getTotal() {
        return total;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
