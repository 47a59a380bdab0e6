/*
 * Value entry that shows an image beside a MultiTextItem with no caption. description2 fills the
 * title2 slot and footer fills the description3 slot.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry

/**
 * testTag has no default and must be passed. The add-button tag is built from it, so testTag
 * "card" gives Tag.of("card.add_to_mobile_payments") unless a tag is passed. enabled defaults to
 * true.
 */
class MobilePaymentsListItem(
    val id: IdentifiablePlaceholder = IdentifiablePlaceholder.default(),
    image: ImageSource,
    title: RichText,
    description: RichText? = null,
    description2: RichText? = null,
    footer: RichText? = null,
    val enabled: Boolean = true,
    testTag: String,
    private val addToMobilePaymentsButtonTestTag: Tag = Tag.of("$testTag.add_to_mobile_payments"),
) : ListEntry.ValueEntry(
    value = image,
    item = MultiTextItem(
        caption = null,
        title = title,
        description = description,
        title2 = description2,
        description3 = footer,
        testTag = testTag,
    ),
), ErrorStateList
