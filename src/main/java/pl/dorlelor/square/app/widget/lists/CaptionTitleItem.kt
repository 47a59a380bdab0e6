/*
 * Caption, title and description item whose three texts get test tags derived from one base tag.
 */
package pl.dorlelor.square.app.widget.lists

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ContentStateList

class CaptionTitleItem(
    caption: RichText,
    title: RichText,
    description: RichText,
    val testTag: String = caption.testTag,
) : ContentStateList {

    /**
     * Each text gets the base tag plus a suffix: a base of "x" gives "x.caption". The base
     * defaults to the caption's own tag.
     */
    val caption = caption.withTestTag("$testTag.caption")
    val title = title.withTestTag("$testTag.title")
    val description = description.withTestTag("$testTag.description")
}
