package pl.dorlelor.square.app.nav.feature

import pl.dorlelor.square.app.feature.globalnotification.service.GlobalNotificationProvider
import pl.dorlelor.square.ui.nav.Dismissible

/**
 * Holds the notification provider and adds no behaviour beyond Dismissible.
 */
class GlobalNotificationFeature(
    val globalNotificationService: GlobalNotificationProvider
) : Dismissible
