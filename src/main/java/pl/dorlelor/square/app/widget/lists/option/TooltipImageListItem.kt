/*
 * Stores a row's title, tooltip message and image, and passes the title through withTestTag using
 * a base test tag. The id is private and defaults to IdentifiablePlaceholder.default().
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

class TooltipImageListItem(
    private val id: IdentifiablePlaceholder = IdentifiablePlaceholder.default(),
    title: RichText,
    val tooltip: ClickableMessageModel,
    val imageResource: ImageSource,
    testTag: String = title.testTag,
) : ErrorStateList {
    /**
     * With no testTag passed, the title's own tag is the base, so a title tagged "help" is stored
     * with "help.title".
     */
    val title = title.withTestTag("$testTag.title")

    /** The mobile payment row's names: mainTitle, image. */
    constructor(mainTitle: RichText, tooltip: ClickableMessageModel, image: ImageSource, testTag: String = mainTitle.testTag) :
        this(title = mainTitle, tooltip = tooltip, imageResource = image, testTag = testTag)
}
