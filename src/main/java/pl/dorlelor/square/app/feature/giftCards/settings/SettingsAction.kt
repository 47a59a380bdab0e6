/*
 * Defines the two settings actions, phone and email, as singleton action items.
 */
package pl.dorlelor.square.app.feature.giftCards.settings

import pl.dorlelor.square.app.action.ActionItem

sealed class SettingsAction: ActionItem {
    object PhoneAction: SettingsAction()
    object EmailAction: SettingsAction()
}
