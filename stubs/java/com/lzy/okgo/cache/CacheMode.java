/* Stands in for OkGo's CacheMode. */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** No cache of its own. */
    DEFAULT,
    /** The stored reply first (onCacheSuccess), then the request (onSuccess). */
    FIRST_CACHE_THEN_REQUEST,
    /** The request; when it fails, the last good reply through onCacheSuccess instead of onError. */
    REQUEST_FAILED_READ_CACHE
}
