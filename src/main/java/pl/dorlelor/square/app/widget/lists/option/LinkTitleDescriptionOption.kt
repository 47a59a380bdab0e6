/*
 * Holds an id, a link action and a title and description whose test tags derive from one base tag.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

class LinkTitleDescriptionOption(
    val id: IdentifiablePlaceholder,
    title: RichText,
    description: RichText,
    val linkButton: TextAction,
    testTag: String,
) : ErrorStateList {
    /**
     * With testTag "row", the title is tagged "row.title" and the description "row.description".
     */
    val title = title.withTestTag("$testTag.title")
    val description = description.withTestTag("$testTag.description")
}
