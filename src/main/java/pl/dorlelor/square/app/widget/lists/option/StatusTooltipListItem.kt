package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem.ListItemStatus

/**
 * Widget [ListEntry.ValueEntry] to display option for a page with state as image
 *
 * @see ListEntry.ValueEntry
 * */
class StatusTooltipListItem(
    image: ImageSource,
    title: RichText,
    description: RichText? = null,
    title2: RichText? = null,
    description2: RichText? = null,
    footer: RichText? = null,
    private val status: ListItemStatus?,
    val tooltip: ClickableMessageModel,
    testTag: String,
) : ListEntry.ValueEntry(
    image,
    MultiTextItem(
        caption = null,
        title = title,
        description = description,
        title2 = title2,
        description2 = description2,
        description3 = footer,
        testTag = testTag,
    ),
), ErrorStateList {

    /** The mobile payment row's names: the title as mainTitle, the trailing status bullet as title2. */
    constructor(
        image: ImageSource,
        mainTitle: RichText,
        trailingBullet: RichText?,
        status: ListItemStatus?,
        tooltip: ClickableMessageModel,
        testTag: String,
    ) : this(image, mainTitle, title2 = trailingBullet, status = status, tooltip = tooltip, testTag = testTag)
}
