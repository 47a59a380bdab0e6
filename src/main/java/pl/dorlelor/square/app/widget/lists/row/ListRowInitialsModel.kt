/*
 * Builds a value list entry from an initials badge and a multi-text description, passed to
 * ValueEntry in that order. Spacing is read from ContentStateListDefaults on each access.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ContentStateList.ContentStateListDefaults
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class ListRowInitialsModel(
    initials: InitialsBadgeModel,
    description: MultiTextItem
) : ListEntry.ValueEntry(initials, description), ContentStateList {
    override val spacing: ListItemSpacing get() = ContentStateListDefaults.getState(this)
}
