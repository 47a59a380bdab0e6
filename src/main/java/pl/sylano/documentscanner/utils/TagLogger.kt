package pl.sylano.documentscanner.utils

import android.util.Log

object TagLogger {
    /**
     * Takes the same arguments as logInfo but discards them.
     */
    fun logQuietly(tag: String, mess: String) {
        // Produces no output.
    }

    fun logInfo(tag: String, mess: String) {
        Log.i(tag, mess)
    }
}
