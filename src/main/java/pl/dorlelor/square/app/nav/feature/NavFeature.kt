package pl.dorlelor.square.app.nav.feature

import pl.dorlelor.square.ui.nav.Dismissible
import pl.dorlelor.square.ui.nav.NavStackHost

/**
 * A feature that brings its own stack host, which the feature factory uses as the entry's root.
 */
interface NavFeature : Dismissible {
    val root: NavStackHost

    val isEnabled: Boolean
        get() = true
}
