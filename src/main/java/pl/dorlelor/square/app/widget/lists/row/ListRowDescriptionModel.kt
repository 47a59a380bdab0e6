/*
 * Holds one description text for a content row, tagged for tests, with spacing read from
 * ContentStateListDefaults on each access.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ContentStateList.ContentStateListDefaults
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class ListRowDescriptionModel(
    description: RichText,
    testTag: String = description.text,
) : ContentStateList {
    /**
     * For example, with the default tag, text "Hello" is tagged "Hello.description".
     */
    val description: RichText = description.withTestTag("$testTag.description")

    override val spacing: ListItemSpacing get() = ContentStateListDefaults.getState(this)
}
