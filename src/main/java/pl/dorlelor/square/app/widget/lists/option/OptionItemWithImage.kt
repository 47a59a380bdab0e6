/*
 * Builds an option row as a ValueEntry of an image and a MultiTextItem, and exposes its
 * placeholder through ListWithPlaceholder.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.ListWithPlaceholder

/**
 * Text arguments land in shifted MultiTextItem slots: title becomes caption, caption becomes
 * title, description2 becomes description, description3 becomes description2, and tag becomes
 * description3. Only title2 keeps its name. testTag has no default and must always be passed.
 */
class OptionItemWithImage(
    override val placeholder: IdentifiablePlaceholder = IdentifiablePlaceholder.defaultId(),
    image: ImageSource,
    title: RichText,
    caption: RichText? = null,
    title2: RichText? = null,
    description2: RichText? = null,
    description3: RichText? = null,
    tag: RichText? = null,
    private val action: ClickableMessageModel?,
    testTag: String,
) : ListWithPlaceholder, ListEntry.ValueEntry(
    image,
    MultiTextItem(
        caption = title,
        title = caption,
        title2 = title2,
        description = description2,
        description2 = description3,
        description3 = tag,
        testTag = testTag
    )
)
