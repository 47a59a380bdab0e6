package pl.dorlelor.square.app.nav.feature

import pl.dorlelor.square.ui.nav.Dismissible

/**
 * Marks an entry drawn in the non-immersive stack. A single shared instance; not dismissible.
 */
object NavFeatureVisibility : Dismissible {
    override fun isDismissible(): Boolean = Dismissible.DismissibleDefaults.isDismissible(this)
}
