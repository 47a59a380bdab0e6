/*
 * Makes an option row that is itself a MultiTextItem and also a ListWithPlaceholder, placing its
 * texts in shifted MultiTextItem slots. A test tag is required. A secondary constructor covers the
 * label-and-title case with an explicit tag.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.ListWithPlaceholder

/**
 * testTag falls back to the label's tag, so a null label with no tag throws
 * IllegalArgumentException during construction. As in OptionItemWithImage, title fills caption,
 * caption fills title, and each description argument moves up one slot.
 */
class OptionListItem(
    optionId: IdentifiablePlaceholder,
    label: RichText?,
    title: RichText,
    caption: RichText? = null,
    title2: RichText? = null,
    description2: RichText? = null,
    description3: RichText? = null,
    tag: RichText? = null,
    private val action: ClickableMessageModel? = null,
    testTag: String = label?.testTag ?: throw IllegalArgumentException("testTag is missing"),
) : MultiTextItem(
    caption = title,
    title = caption,
    title2 = title2,
    description = description2,
    description2 = description3,
    description3 = tag,
    testTag = testTag
), ListWithPlaceholder {
    /**
     * optionId is exposed as the placeholder. MultiTextItem also provides spacing, so the override
     * below picks ListWithPlaceholder's value over MultiTextItem's.
     */
    override val placeholder: IdentifiablePlaceholder = optionId

    // Resolved once from the ListWithPlaceholder default
    override val spacing: ListItemSpacing = super<ListWithPlaceholder>.spacing

    /** An option with a label and a title, tagged [tagCaption]. */
    constructor(
        optionId: IdentifiablePlaceholder,
        label: RichText?,
        title: RichText,
        tagCaption: String,
    ) : this(optionId, label, title, testTag = tagCaption)
}
