/*
 * Names the three outcomes a picker interaction can lead to: closing the picker, showing the
 * infotip, or proceeding.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.singlePicker

import pl.dorlelor.square.app.common.CommonMarker

sealed class SinglePickerAction : CommonMarker {
    object Dismiss : SinglePickerAction()
    object ShowInfotip : SinglePickerAction()
    object Proceed : SinglePickerAction()
}
