package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry

/**
 * Image is the entry value and a label-less text block its key. testTag defaults to the title's
 * tag and is passed to that block unchanged.
 */
class ImageListItem(
    val id: IdentifiablePlaceholder = IdentifiablePlaceholder.default(),
    image: ImageSource,
    title: RichText,
    description: RichText? = null,
    testTag: String = title.testTag,
) : ListEntry.ValueEntry(
    value = image,
    item = MultiTextItem(
        caption = null,
        title = title,
        description = description,
        testTag = testTag,
    ),
), ErrorStateList

/** The row under the argument names the finance phantom offers pass: the action it hands on, the image and two texts. */
fun ImageListItem(action: IdentifiablePlaceholder, image: ImageSource, text: RichText, secondaryText: RichText?) =
    ImageListItem(id = action, image = image, title = text, description = secondaryText)
