/*
 * Carries mobile-authorization meta, untyped attributes and a logged-in-on-push-receive flag
 * together.
 */
package pl.dorlelor.square.app.feature.notifications.domain

data class AcceptMobileAuthorizationResultData(
    val meta: NotificationMeta.MobileAuthorization,
    val attributes: List<*>,
    val userHasBeenLoggedInOnPushReceive: Boolean
)
