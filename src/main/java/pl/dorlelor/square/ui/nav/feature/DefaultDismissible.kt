package pl.dorlelor.square.ui.nav.feature

import pl.dorlelor.square.ui.nav.Dismissible

/**
 * Single shared instance. It delegates to the defaults, so isDismissible returns false.
 */
object DefaultDismissible : Dismissible {
    override fun isDismissible() = Dismissible.DismissibleDefaults.isDismissible(this)
}
