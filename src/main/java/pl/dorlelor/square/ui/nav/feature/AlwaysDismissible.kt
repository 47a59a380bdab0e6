package pl.dorlelor.square.ui.nav.feature

import pl.dorlelor.square.ui.nav.Dismissible

/**
 * Single shared instance. isDismissible always returns true.
 */
object AlwaysDismissible : Dismissible {
    override fun isDismissible() = true
}
