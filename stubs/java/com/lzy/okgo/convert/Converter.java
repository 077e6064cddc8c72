/* Stands in for OkGo's Converter: turns the okhttp reply into T, off the main thread. */
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
