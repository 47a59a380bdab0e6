package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ContentStateListDefaults
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class ListRowInitialsModel(
    initials: InitialsBadgeModel,
    description: MultiTextItem
) : ListEntry.ValueEntry(initials, description), ContentStateList {
    override fun title(): ListItemSpacing = ContentStateListDefaults.getState(this)
}
