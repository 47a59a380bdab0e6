/*
 * Callback for behaviour report requests that ignores successful responses and only logs library
 * errors at debug level, so a failed report goes no further.
 */
package pl.dorlelor.square.app.integration

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.LibraryException
import pl.dorlelor.square.lib.network.Response2

class BehaviourCallback : Callback2<Response2>() {

    override fun onSuccess(result: Response2) {
        // Nothing to handle on success
    }

    override fun onError(error: LibraryException) {
        SquareLogger.debug(error, "push message user behavior error")
    }
}
