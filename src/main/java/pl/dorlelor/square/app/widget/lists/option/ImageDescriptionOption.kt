/*
 * Models a list row with an image as its value and a single description text, plus a constructor
 * that maps another caller's argument names onto it.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry

/**
 * The description becomes the title of a MultiTextItem with no caption. testTag defaults to the
 * description's own tag, and the id defaults to a fresh placeholder.
 */
class ImageDescriptionOption(
    val id: IdentifiablePlaceholder = IdentifiablePlaceholder.newId(),
    image: ImageSource,
    description: RichText,
    testTag: String = description.testTag,
) : ListEntry.ValueEntry(
    image,
    MultiTextItem(caption = null, title = description, testTag = testTag),
),
    ErrorStateList {
    /** The same option under the names the BLIK dashboard menu passes: its action, icon and text. */
    constructor(action: IdentifiablePlaceholder, iconName: ImageSource, descriptionText: RichText) :
        this(id = action, image = iconName, description = descriptionText)
}
