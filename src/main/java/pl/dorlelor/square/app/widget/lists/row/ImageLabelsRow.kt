/*
 * A KeyedEntry built from an image and MultiTextItem labels that also serves as a ContentStateList
 * row.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Simple list item with [ImageSource] and [MultiTextItem] labels.
 */
class ImageLabelsRow(
    labels: MultiTextItem,
    image: ImageSource,
) : ListEntry.KeyedEntry(image, labels), ContentStateList {

    /**
     * Spacing is read from ContentStateList on each access. The super qualifier picks that
     * interface's default among the supertypes.
     */
    override val spacing: ListItemSpacing
        get() = super<ContentStateList>.spacing
}
