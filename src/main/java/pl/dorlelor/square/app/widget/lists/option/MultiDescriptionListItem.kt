/*
 * Holds a title and a list of descriptions, each passed through withTestTag using one base tag.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

/**
 * Widget to display option for a page
 * */
class MultiDescriptionListItem(
    title: RichText,
    descriptions: List<RichText>,
    testTag: String = title.testTag,
) : ErrorStateList {
    val title = title.withTestTag("$testTag.description")
    /**
     * Numbering starts at 1, so with base "opt" two descriptions get "opt.description1" and
     * "opt.description2", while the title gets "opt.description".
     */
    val descriptions = descriptions.mapIndexed { index, describeElement ->
        describeElement.withTestTag("$testTag.description${index + 1}")
    }
}
