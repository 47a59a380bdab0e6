package pl.dorlelor.square.ui.widget.list.selection

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem

/**
 * The caption line under a toggle's text: the toggle's error message (the text its bridge registers, tagged
 * "<id>.error", when a required box is left unticked), drawn while it holds one.
 */
@Suppress("UNCHECKED_CAST")
val ToggleSwitchItem.description: StateHolder<RichText?> get() = errorMessage as StateHolder<RichText?>

/**
 * The holder that focusOnError watches for a selection row: the item's own focus-on-error state.
 */
@Suppress("UNCHECKED_CAST")
val SelectionItem.error: ReadOnlyStateHolder<String?>
    get() = focusOnError as ReadOnlyStateHolder<String?>
