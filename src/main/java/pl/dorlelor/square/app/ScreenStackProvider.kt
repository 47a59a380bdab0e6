package pl.dorlelor.square.app

import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable

/**
 * Delivers the names on the navigation stack through the callback.
 */
interface ScreenStackProvider {
    fun collect(callback: Callback2<List<String>>): Cancellable
}
