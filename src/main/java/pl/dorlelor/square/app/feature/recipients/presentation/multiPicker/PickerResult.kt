/*
 * Presenter outcomes: Proceed on confirm or map button, Dismiss on close, Skip otherwise.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker

import pl.dorlelor.square.app.common.CommonMarker

sealed class PickerResult : CommonMarker {
    object Proceed : PickerResult()
    object Skip : PickerResult()
    object Dismiss : PickerResult()
}
