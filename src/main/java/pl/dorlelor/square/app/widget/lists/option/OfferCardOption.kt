package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry

/**
 * An option of an offer card: its icon is the entry's value and its labels the entry's item, as the
 * icon-labels row draws them; a tap hands on [id].
 */
class OfferCardOption(
    val id: String,
    icon: ImageSource,
    labels: MultiTextItem,
) : ListEntry.ValueEntry(icon, labels), ErrorStateList
