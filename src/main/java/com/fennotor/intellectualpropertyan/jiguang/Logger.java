/*
 * Offers static v, d, i, w and e methods that each take a tag and a message. Every body is empty,
 * so each call does nothing.
 */
package com.fennotor.intellectualpropertyan.jiguang;

public class Logger {
    public static void v(String tag, String msg) {

    }

    public static void d(String tag, String msg) {

    }

    public static void i(String tag, String msg) {

    }

    public static void w(String tag, String msg) {

    }

    public static void e(String tag, String msg) {

    }
}
