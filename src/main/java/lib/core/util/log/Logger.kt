/*
 * Forwards to android.util.Log: Logger.info and LogUtils.c log at info level, d at debug and f at
 * warning.
 */
package lib.core.util.log

import android.util.Log

object Logger {
    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}

object LogUtils {
    fun d(tag: String, msg: String, save: Boolean) {
        Log.d(tag, msg)
    }

    fun c(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun f(tag: String, msg: String, save: Boolean) {
        Log.w(tag, msg)
    }
}
