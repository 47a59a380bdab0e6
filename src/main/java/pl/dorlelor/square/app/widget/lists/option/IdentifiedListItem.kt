/*
 * Keyed list entry whose texts are packed into one MultiTextItem, with footer placed in the
 * description3 slot and value handed to the entry as its value.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * testTag defaults to the caption's tag, so a null caption with no explicit testTag makes
 * construction throw IllegalArgumentException("testTag is missing").
 */
class IdentifiedListItem(
    val id: IdentifiablePlaceholder = IdentifiablePlaceholder.default(),
    value: RichText?,
    caption: RichText?,
    title: RichText,
    description: RichText? = null,
    title2: RichText? = null,
    description2: RichText? = null,
    footer: RichText? = null,
    testTag: String = caption?.testTag ?: throw IllegalArgumentException("testTag is missing"),
    private val delegate: ListItemSpacing? = null,
) : ListEntry.KeyedEntry(
    value = value,
    item = MultiTextItem(
        caption = caption,
        title = title,
        description = description,
        title2 = title2,
        description2 = description2,
        description3 = footer,
        testTag = testTag,
    ),
), ErrorStateList {
    /**
     * A getter, not a stored value: delegate is read on each access, with the ErrorStateList
     * default spacing used when it is null.
     */
    override val spacing: ListItemSpacing
        get() = delegate ?: super<ErrorStateList>.spacing
}
