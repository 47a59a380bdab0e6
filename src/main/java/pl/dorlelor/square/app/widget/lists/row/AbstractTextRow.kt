/*
 * Base for text rows that re-tags the description and wraps it in a TitleState exposed as text.
 * Accessory and spacing are kept as passed, and flag is stored privately.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TitleState
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * Base row holding the tagged description as [text] with an optional accessory.
 */
abstract class AbstractTextRow(
    description: RichText,
    val accessory: ClickableMessageModel? = null,
    private val flag: Boolean = false,
    override val spacing: ListItemSpacing = ListItemSpacing.presetNoDividerLarge(),
    testTag: String = description.testTag,
) : StateProvider {

    /**
     * The tag defaults to the description's own testTag, so TextRow, which omits it, keeps that
     * tag, while TaggedTextRow passes its own.
     */
    val text: StateHolder<RichText> = TitleState(description.withTestTag(testTag))
}
