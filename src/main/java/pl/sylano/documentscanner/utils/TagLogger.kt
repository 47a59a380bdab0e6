/*
 * Logs tagged messages at info level, or drops them through logQuietly.
 */
package pl.sylano.documentscanner.utils

import android.util.Log

object TagLogger {
    fun logQuietly(tag: String, message: String) {
        // Produces no output.
    }

    fun logInfo(tag: String, message: String) {
        Log.i(tag, message)
    }
}
