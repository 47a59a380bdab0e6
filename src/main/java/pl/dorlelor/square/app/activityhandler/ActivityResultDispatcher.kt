/*
 * Offers an activity result to each handler in list order, stopping at the first that claims it,
 * and reports whether any did.
 */
package pl.dorlelor.square.app.activityhandler

import android.content.Intent

class ActivityResultDispatcher(private val handlerList: List<ActivityResultHandler>) {
    fun dispatchActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ): Boolean {
        for (handler in handlerList) {
            val isHandled = handler.onActivityResult(requestCode, resultCode, data)
            if (isHandled) {
                // Handlers after the first claimer are never asked, so for a shared request code
                // the earliest handler in the list wins.
                return true
            }
        }
        return false
    }
}
