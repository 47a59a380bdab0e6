package pl.dorlelor.square.app.nav.feature

import pl.dorlelor.square.ui.nav.Dismissible

/**
 * Marks an entry that keeps the home navigation visible. A single shared instance; not dismissible.
 */
object AlwaysVisibleNavFeature : Dismissible {
    override fun isDismissible(): Boolean = Dismissible.DismissibleDefaults.isDismissible(this)
}
