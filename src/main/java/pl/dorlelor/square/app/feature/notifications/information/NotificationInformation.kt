/*
 * Sealed result of handling a notification: two stateless objects for empty or dismissed, or
 * wrappers around an external screen or a banner presenter.
 */
package pl.dorlelor.square.app.feature.notifications.information

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.banner.details.presentation.BannerDetailsPresenter
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen

/**
 * Being sealed, a when over it can cover these four cases exhaustively.
 */
sealed class NotificationInformation : CommonMarker {
    object Empty : NotificationInformation()
    object Dismissed : NotificationInformation()
    class WithPresentation(val presentation: ExternalScreen) : NotificationInformation()
    class WithBanner(val presentation: BannerDetailsPresenter) : NotificationInformation()
}
