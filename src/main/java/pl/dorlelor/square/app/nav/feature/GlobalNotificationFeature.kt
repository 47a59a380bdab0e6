package pl.dorlelor.square.app.nav.feature

import pl.dorlelor.square.app.feature.globalnotification.service.GlobalNotificationProvider
import pl.dorlelor.square.ui.nav.Dismissible

/**
 * Holds the notification provider and adds no behaviour beyond Dismissible.
 */
class GlobalNotificationFeature(
    val globalNotificationService: GlobalNotificationProvider
) : Dismissible
{
    /**
     * Screens require the feature by its class name alone: the companion stands for the one
     * instance the root entry registers, and equals it the way every NavigationBarFeature equals
     * every other.
     */
    companion object : Dismissible {
        override fun equals(other: Any?): Boolean = other === this || other is GlobalNotificationFeature

        override fun hashCode(): Int = GlobalNotificationFeature::class.java.name.hashCode()
    }

    override fun equals(other: Any?): Boolean = other === this || other === Companion

    override fun hashCode(): Int = Companion.hashCode()
}
