/*
 * Wraps a single image as a content row. As a data class, two rows with equal images are equal.
 * Spacing is looked up on each read.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ContentStateList.ContentStateListDefaults
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

data class ListRowImageGiftCardsModel(val image: ImageSource) : ContentStateList {
    override val spacing: ListItemSpacing get() = ContentStateListDefaults.getState(this)
}
