/*
 * Holds an option row with a title, a counter text and an optional button, and tags both texts
 * from one base test tag.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

class CounterOptionItem(
    private val id: IdentifiablePlaceholder = IdentifiablePlaceholder.defaultId(),
    title: RichText,
    counter: RichText,
    val button: TextAction?,
    val testTag: String = title.testTag
) : ErrorStateList {

    /**
     * The base tag defaults to the tag of the title that was passed in. For example, base "limit"
     * gives the title tag "limit.title".
     */
    val title = title.withTestTag(testTag + ".title")
    /**
     * The counter is tagged with the ".description" suffix, so with base "limit" its tag is
     * "limit.description".
     */
    val counter = counter.withTestTag(testTag + ".description")

}
