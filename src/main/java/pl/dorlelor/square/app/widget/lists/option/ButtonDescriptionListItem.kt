/*
 * Stores a row's description, trailing text and button action, and passes both texts through
 * withTestTag using one base test tag.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

class ButtonDescriptionListItem(
    private val id: IdentifiablePlaceholder = IdentifiablePlaceholder.default(),
    description: RichText,
    val button: TextAction,
    trailingText: RichText,
    testTag: String = description.testTag,
) : ErrorStateList {
    /**
     * The base tag defaults to the description's own tag, so with base "row" the texts get
     * "row.description" and "row.description2".
     */
    val description = description.withTestTag("$testTag.description")
    val trailingText = trailingText.withTestTag("$testTag.description2")
}
