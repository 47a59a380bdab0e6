/*
 * Models a list row that places an image as the value entry's value and a description as the title
 * of a caption-less text block.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry

/**
 * When testTag is omitted it falls back to the description's tag, and the id defaults to a fresh
 * placeholder.
 */
class ImageDescriptionTwinOption(
    val id: IdentifiablePlaceholder = IdentifiablePlaceholder.newId(),
    imageResource: ImageSource,
    description: RichText,
    testTag: String = description.testTag,
) : ListEntry.ValueEntry(
    imageResource,
    MultiTextItem(caption = null, title = description, testTag = testTag),
),
    ErrorStateList
