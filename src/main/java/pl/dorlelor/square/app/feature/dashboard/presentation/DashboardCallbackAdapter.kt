/*
 * Adapts a no-argument callback to Callback2<Boolean>, invoking it on either outcome; the Boolean
 * result and the error are both ignored.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.LibraryException

class DashboardCallbackAdapter(
    private val callback: () -> Unit,
) : Callback2<Boolean>() {

    override fun onSuccess(result: Boolean) {
        callback.invoke()
    }

    override fun onError(error: LibraryException) {
        callback.invoke()
    }

}
