package pl.dorlelor.square.ui.widget.list.selection

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem

/**
 * The caption line under a toggle's text. No toggle carries one, so the checkbox and switch rows
 * draw their text alone.
 */
val ToggleSwitchItem.description: StateHolder<RichText?> get() = noDescription

private val noDescription: StateHolder<RichText?> = createReadOnlyValue(null)

/**
 * The holder that focusOnError watches for a selection row: the item's own focus-on-error state.
 */
@Suppress("UNCHECKED_CAST")
val SelectionItem.error: ReadOnlyStateHolder<String?>
    get() = focusOnError as ReadOnlyStateHolder<String?>
