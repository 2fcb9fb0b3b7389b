/*
 * Forwards tagged debug messages to L.d with the caller's own tag.
 */
package com.quaviza.commonutil.util.logger;

public class Logger {

    public static void d(String tag, String msg) {
        L.d(tag, msg);
    }
}
