/*
 * Reports the navigation tree as a list of strings, and the result is delivered synchronously.
 */
package pl.dorlelor.square.app.integration

import pl.dorlelor.square.app.AppState
import pl.dorlelor.square.app.ScreenStackProvider
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable

class StringListProvider : ScreenStackProvider {

    override fun collect(callback: Callback2<List<String>>): Cancellable {
        val list = mutableListOf<String>()
        // dumpTree appends each entry through list::add, so the list keeps the order of emission.
        // The callback fires before collect returns, which is why cancelling has nothing to stop.
        AppState.navigationController.dumpTree(list::add)
        callback.onSuccess(list)
        return Cancellable.NO_OP
    }

}
