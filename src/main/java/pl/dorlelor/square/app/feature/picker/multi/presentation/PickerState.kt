/*
 * Holds the picker's UI state: the search input, the holder of the rows currently shown and the
 * confirm action. Each row pairs a UI model with an optional search key.
 */
package pl.dorlelor.square.app.feature.picker.multi.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.StateProvider

class PickerState(
    val searchInput: TextInputModel,
    val items: StateHolder<List<PickerRowState>>,
    val confirmButton: TextAction,
) {
    class PickerRowState(val uiModel: StateProvider, val key: String?)
}
