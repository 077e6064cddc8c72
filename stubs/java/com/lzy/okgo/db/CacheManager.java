/* Stands in for OkGo's cache store: the last good reply per request key, in memory. */
package com.lzy.okgo.db;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, Object> entries = new HashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized Object get(String key) {
        return entries.get(key);
    }

    public synchronized void replace(String key, Object data) {
        entries.put(key, data);
    }

    public synchronized boolean clear() {
        entries.clear();
        return true;
    }
}
