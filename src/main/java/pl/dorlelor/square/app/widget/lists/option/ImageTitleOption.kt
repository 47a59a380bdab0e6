/*
 * Models a list row with an image as its value and up to six texts placed into the slots of one
 * caption-less MultiTextItem, plus a constructor that uses a shorter set of names.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry

/**
 * The slots map as follows: title to title, title2 to title2, description and description2 to
 * their own slots, and footer to description3. The secondary constructor passes only title and
 * title2, so the other slots stay null.
 */
class ImageTitleOption(
    image: ImageSource,
    title: RichText,
    title2: RichText? = null,
    description: RichText? = null,
    description2: RichText? = null,
    footer: RichText? = null,
    testTag: String,
) : ListEntry.ValueEntry(
    image,
    MultiTextItem(
        caption = null,
        title = title,
        title2 = title2,
        description = description,
        description2 = description2,
        description3 = footer,
        testTag = testTag,
    ),
),
    ErrorStateList {

    /** The mobile payment row's names: the title as mainTitle, the trailing status bullet as title2. */
    constructor(image: ImageSource, mainTitle: RichText, trailingBullet: RichText?, testTag: String) :
        this(image, mainTitle, title2 = trailingBullet, testTag = testTag)
}
