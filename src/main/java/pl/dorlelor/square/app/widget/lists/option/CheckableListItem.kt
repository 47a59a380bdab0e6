/*
 * Keyed list entry that pairs labels with an optional key action and a checked flag, which
 * defaults to true.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Widget to display option
 * @see ListEntry.KeyedEntry
 * */
class CheckableListItem(
    labels: MultiTextItem,
    key: TextAction?,
    val checked: Boolean = true,
    delegate: ListItemSpacing? = null,
) : ListEntry.KeyedEntry(key, labels), ErrorStateList {
    /**
     * Resolved once at construction: a passed delegate wins, otherwise the ErrorStateList default
     * spacing is used.
     */
    override val spacing: ListItemSpacing = delegate ?: super<ErrorStateList>.spacing
}
