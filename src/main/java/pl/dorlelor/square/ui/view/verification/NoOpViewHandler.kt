/*
 * AndroidView update callback that does nothing, so recomposition never reconfigures the hosted
 * view.
 */
package pl.dorlelor.square.ui.view.verification

import android.view.View

internal object NoOpViewHandler {
    fun consume(view: View) = Unit
}
