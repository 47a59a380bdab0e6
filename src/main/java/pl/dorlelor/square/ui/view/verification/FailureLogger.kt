/*
 * Logs an exception's message at debug level; a null message prints as "null".
 */
package pl.dorlelor.square.ui.view.verification

import android.util.Log

object FailureLogger : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        Log.d("FAILURE_DEBUG", "Exception: ${exception.message}")
    }
}
