/*
 * Builds a pair list entry from an initials badge, a trailing rich text and a multi-text
 * description. Spacing is read from ContentStateListDefaults on each access.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ContentStateList.ContentStateListDefaults
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * The constructor takes description before trailing, but PairEntry receives initials, trailing,
 * then description.
 */
class ListRowInitialsTrailingModel(
    initials: InitialsBadgeModel,
    description: MultiTextItem,
    trailing: RichText
) : ListEntry.PairEntry(initials, trailing, description), ContentStateList {
    override val spacing: ListItemSpacing get() = ContentStateListDefaults.getState(this)
}
