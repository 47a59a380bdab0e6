/*
 * Holds an id plus a title and description whose test tags derive from one base tag.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

class TitleDescriptionIdOption(
    val id: IdentifiablePlaceholder = IdentifiablePlaceholder.newId(),
    title: RichText,
    description: RichText,
    testTag: String = title.testTag,
) : ErrorStateList {
    /**
     * With the default testTag taken from the title, a title tagged "t" yields "t.description" for
     * the title and "t.description2" for the description.
     */
    val title = title.withTestTag("$testTag.description")
    val description = description.withTestTag("$testTag.description2")
}
