package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * [ImageSource] and the [MultiTextItem] labels with a configurable spacing.
 */
class ImageLabelsSpacedRow(
    labels: MultiTextItem,
    image: ImageSource,
    override val spacing: ListItemSpacing = ListItemSpacing.presetDividedLarge(),
) : ListEntry.KeyedEntry(image, labels), ContentStateList
