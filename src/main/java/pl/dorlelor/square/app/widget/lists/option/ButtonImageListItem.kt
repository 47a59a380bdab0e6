/*
 * Stores a row's title, button action and image, and passes the title through withTestTag using a
 * base test tag. The id is private and defaults to IdentifiablePlaceholder.default().
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

class ButtonImageListItem(
    private val id: IdentifiablePlaceholder = IdentifiablePlaceholder.default(),
    title: RichText,
    val button: TextAction,
    val imageResource: ImageSource,
    testTag: String = title.testTag,
) : ErrorStateList {
    /**
     * With no testTag passed, the title's own tag is the base, so a title tagged "pay" is stored
     * with "pay.title".
     */
    val title = title.withTestTag("$testTag.title")

    /** The mobile payment row's names: mainTitle, trailingButton, image. */
    constructor(mainTitle: RichText, trailingButton: TextAction, image: ImageSource, testTag: String = mainTitle.testTag) :
        this(title = mainTitle, button = trailingButton, imageResource = image, testTag = testTag)
}
