/*
 * Picker actions; ConfirmEvent, the only kind, triggers reporting picks.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker

import pl.dorlelor.square.app.action.ActionItem

sealed class PickerEvent : ActionItem {
    object ConfirmEvent : PickerEvent()
}
