/*
 * Holds an id, a prepared text block and an image for a list row, without a list entry base.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

/**
 * The id defaults to a fresh placeholder.
 */
class ImageLabelsOption(
    val id: IdentifiablePlaceholder = IdentifiablePlaceholder.newId(),
    val labels: MultiTextItem,
    val image: ImageSource,
) : ErrorStateList
