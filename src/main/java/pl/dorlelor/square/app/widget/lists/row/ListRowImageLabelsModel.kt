/*
 * Builds a keyed list entry from an image and a multi-text labels item, passing the image first
 * and the labels second to KeyedEntry. Spacing is read from ContentStateListDefaults on each
 * access.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ContentStateList.ContentStateListDefaults
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class ListRowImageLabelsModel(
    labels: MultiTextItem,
    image: ImageSource
) : ListEntry.KeyedEntry(image, labels), ContentStateList {
    override val spacing: ListItemSpacing get() = ContentStateListDefaults.getState(this)
}
