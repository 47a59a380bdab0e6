/*
 * A callback-based gateway whose resolveAsync suspends on awaitCallback around resolve, so
 * implementers provide only resolve.
 */
package pl.dorlelor.square.app

import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.Cancellable
import pl.dorlelor.square.lib.awaitCallback

interface LibraryGateway {

    fun resolve(callback: Callback2<Any?>): Cancellable

    suspend fun resolveAsync(): Any? {
        return awaitCallback { callback -> resolve(callback) }
    }
}
