/*
 * Models an editable text input row, keyed by an edit button state holder, with confirm and cancel
 * actions and two per-instance states.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry

class EditableInputOption(
    input: TextInputModel,
    editButton: StateHolder<*>,
    val confirmButton: TextAction,
    val cancelButton: TextAction,
) : ListEntry.KeyedEntry(
    value = editButton,
    item = input,
),
    ErrorStateList {
    /**
     * Each instance gets its own flag, created with false as its starting value.
     */
    val editFlag: StateHolder<Any?> = FlowFactory.createReadOnlyValue(false)
    /**
     * Created empty by FlowFactory for each instance.
     */
    val choiceState: ReadOnlyStateHolder<Any?> = FlowFactory.createEmptyHolder()
}
