/*
 * Declares the two interactions a new-PIN screen's buttons carry, cancel and confirm, each a
 * singleton.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.newpin.interaction

import pl.dorlelor.square.app.action.ActionItem

sealed class NewPinInteraction: ActionItem {

    object NewPinCancelAction : NewPinInteraction() {
    }

    object NewPinConfirmAction : NewPinInteraction() {
    }
}
