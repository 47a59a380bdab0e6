package pl.sylano.cameraxfragmentsdk.utils

import android.util.Log

/**
 * Debug messages are dropped; only info messages reach Logcat.
 */
internal object Logger {
    // Debug messages are not logged.
    fun logDebug(tag: String, message: String) {
    }

    fun logInfo(tag: String, message: String) {
        Log.i(tag, message)
    }
}
