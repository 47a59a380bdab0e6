package pl.dorlelor.square.app.widget.lists.input

import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry

/**
 * Takes input first, but KeyedEntry receives the icon button first and the input second.
 */
class InputWithIconButton(
    val input: TextInputModel,
    iconButton: AwesomeIconModel
) : ListEntry.KeyedEntry(iconButton, input), ErrorStateList {
    /** The icon button beside the input (the entry's value), under the name the transfer forms read. */
    val action: AwesomeIconModel get() = value as AwesomeIconModel

    /** The same icon button as the trailing element the icon input widget draws after the field. */
    val trailing: AwesomeIconModel get() = action
}
