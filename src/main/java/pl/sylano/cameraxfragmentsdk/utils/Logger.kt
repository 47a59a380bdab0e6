package pl.sylano.cameraxfragmentsdk.utils

import android.util.Log

/**
 * Debug messages are dropped; only info messages reach Logcat.
 */
internal object Logger {
    // Debug messages are not logged.
    fun logDebug(tag: String, mess: String) {
    }

    fun logInfo(tag: String, mess: String) {
        Log.i(tag, mess)
    }
}
