/*
 * Names the two items, Apply and Resign, that the PIN setup buttons carry.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.pinsetup

import pl.dorlelor.square.app.action.ActionItem

sealed class PinSetupItem : ActionItem {
    object Apply : PinSetupItem()
    object Resign : PinSetupItem()
}
