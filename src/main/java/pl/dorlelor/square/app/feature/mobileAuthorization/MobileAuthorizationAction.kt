/*
 * Defines the actions a mobile authorization screen emits: leaving by back or close, rejecting
 * with only the notification meta, and accepting with the whole details response.
 */
package pl.dorlelor.square.app.feature.mobileAuthorization

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.notifications.domain.NotificationDetailsResponse
import pl.dorlelor.square.app.feature.notifications.domain.NotificationMeta

sealed interface MobileAuthorizationAction : ActionItem {

    object Back : MobileAuthorizationAction

    data class Reject(val notification: NotificationMeta.MobileAuthorization) : MobileAuthorizationAction

    data class Accept(val notificationDetails: NotificationDetailsResponse) : MobileAuthorizationAction

    object Close : MobileAuthorizationAction
}
