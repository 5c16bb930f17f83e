/*
 * Writes one debug-level line to android.util.Log under the given tag.
 */
package app.core.util.log

import android.util.Log

object Logger {
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
