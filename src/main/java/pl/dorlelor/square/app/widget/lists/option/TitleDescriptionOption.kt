/*
 * Holds a title and description retagged from one base tag, without an id.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

class TitleDescriptionOption(
    title: RichText,
    description: RichText,
    testTag: String = title.testTag,
) : ErrorStateList {
    /**
     * With testTag "t", the title becomes "t.description" and the description "t.description2".
     */
    val title: RichText = title.withTestTag("$testTag.description")
    val description: RichText = description.withTestTag("$testTag.description2")
}
