/*
 * Is itself a MultiTextItem, which lets it also serve as an error-state entry. The leading text
 * fills the caption slot and the footer fills description3.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Every text except title is optional, and testTag defaults to the title's tag. Spacing is taken
 * through a qualified super call from ErrorStateList.
 */
class TitleLabelsOption(
    leading: RichText? = null,
    title: RichText,
    title2: RichText? = null,
    description: RichText? = null,
    description2: RichText? = null,
    footer: RichText? = null,
    testTag: String = title.testTag,
) : MultiTextItem(
    caption = leading,
    title = title,
    title2 = title2,
    description = description,
    description2 = description2,
    description3 = footer,
    testTag = testTag,
),
    ErrorStateList {
    // Resolved once from the interface default at construction.
    override val spacing: ListItemSpacing = super<ErrorStateList>.spacing
}
