/*
 * The two events the revoke screen sends: confirm and dismiss.
 */
package pl.dorlelor.square.app.feature.settings.consents.revoke.presentation

import pl.dorlelor.square.app.action.ActionItem

sealed class ConsentRevokeEvent : ActionItem {
    object DismissEvent : ConsentRevokeEvent()
    object ConfirmEvent : ConsentRevokeEvent()
}
