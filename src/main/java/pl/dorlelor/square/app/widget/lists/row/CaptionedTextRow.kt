/*
 * Pairs a caption with a state holder of any type, and tags the caption from a base test tag.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Row with a tagged caption and a [text] state.
 */
class CaptionedTextRow(
    caption: RichText,
    val text: StateHolder<*>,
    testTag: String = caption.testTag,
) : ContentStateList {

    /**
     * The tag is the base plus ".caption": the default base "fee" gives "fee.caption". The text
     * holder is stored untouched.
     */
    val caption: RichText = caption.withTestTag("$testTag.caption")

    override val spacing: ListItemSpacing
        get() = super.spacing
}
