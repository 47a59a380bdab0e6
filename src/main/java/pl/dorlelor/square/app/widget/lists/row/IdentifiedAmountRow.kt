/*
 * Builds an amount row as a PairEntry of image and amount around a MultiTextItem. It is also an
 * ErrorStateList identified by id.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Names shift by one when passed on: title2 stays title2, but description2 becomes the item's
 * description and description3 its description2.
 */
class IdentifiedAmountRow(
    val id: IdentifiablePlaceholder,
    amount: RichText,
    image: ImageSource,
    title: RichText,
    title2: RichText? = null,
    description2: RichText? = null,
    description3: RichText? = null,
    tag: RichText? = null,
    testTag: String,
    spacing: ListItemSpacing? = null,
) : ListEntry.PairEntry(
    first = image,
    second = amount,
    item = MultiTextItem(
        title = title,
        title2 = title2,
        description = description2,
        description2 = description3,
        tag = tag,
        testTag = testTag,
    ),
), ErrorStateList {
    /**
     * A null spacing falls back to a default, and the qualifier names ErrorStateList as the
     * supertype whose default spacing is taken.
     */
    override val spacing: ListItemSpacing = spacing ?: super<ErrorStateList>.spacing
}
