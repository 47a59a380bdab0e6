/*
 * Builds a content row from a caption, an optional title, an optional description and an optional
 * accessory action. Each text gets a test tag made from one base tag, which defaults to the
 * caption's text.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ContentStateList.ContentStateListDefaults
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class ListRowCaptionModel(
    caption: RichText,
    title: RichText?,
    description: RichText? = null,
    val accessory: TextAction? = null,
    spacing: ListItemSpacing? = null,
    testTag: String = caption.text
) : ContentStateList {
    private val testTag = testTag

    /**
     * For example, with the default tag, a caption whose text is "Total" is tagged
     * "Total.caption", and a title would be tagged "Total.title".
     */
    val caption: RichText = caption.withTestTag("$testTag.caption")
    /**
     * A present title is wrapped in a read-only StateHolder; a null title stays null.
     */
    val title: StateHolder<RichText>? = title?.withTestTag("$testTag.title")?.let(FlowFactory::createReadOnlyCell)
    val description: RichText? = description?.withTestTag("$testTag.description")
    /**
     * A null spacing is replaced by defaults looked up once, at construction.
     */
    override val spacing: ListItemSpacing = spacing ?: ContentStateListDefaults.getState(this)

}
