/*
 * Builds an option row as a ValueEntry of an image and a MultiTextItem, typed as an
 * ErrorStateList, with itemId kept as its own property.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry

/**
 * There is no caption argument, so MultiTextItem's title stays at its default. title becomes
 * caption, each description argument moves up one slot, and tag ends up as description3.
 */
class SimpleOptionItem(
    val itemId: IdentifiablePlaceholder = IdentifiablePlaceholder.defaultId(),
    image: ImageSource,
    title: RichText,
    title2: RichText? = null,
    description2: RichText? = null,
    description3: RichText? = null,
    tag: RichText? = null,
    testTag: String,
) : ListEntry.ValueEntry(
    image,
    MultiTextItem(
        caption = title,
        title2 = title2,
        description = description2,
        description2 = description3,
        description3 = tag,
        testTag = testTag
    )
), ErrorStateList
