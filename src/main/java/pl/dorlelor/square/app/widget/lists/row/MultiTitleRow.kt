package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Row with a required title; the other texts are optional.
 */
class MultiTitleRow(
    caption: RichText?,
    title: RichText,
    title2: RichText? = null,
    subtitle: RichText? = null,
    description: RichText? = null,
    val accessory: ClickableMessageModel? = null,
    val testTag: String = caption?.testTag ?: throw IllegalArgumentException("testTag is missing"),
    override val spacing: ListItemSpacing = ListItemSpacing.presetNoDividerLarge(),
) : ContentStateList {

    /**
     * Suffixes keep child tags apart: testTag "offer" yields "offer.caption", "offer.title" and so
     * on. Without an explicit testTag, a null caption throws IllegalArgumentException.
     */
    val caption: RichText? = caption?.withTestTag("$testTag.caption")
    val title: RichText = title.withTestTag("$testTag.title")
    val title2: RichText? = title2?.withTestTag("$testTag.title2")
    val subtitle: RichText? = subtitle?.withTestTag("$testTag.subtitle")
    val description: RichText? = description?.withTestTag("$testTag.description")

    /**
     * Wraps plain strings as plain text. It never passes testTag, so caption must be non-null or
     * construction throws.
     */
    constructor(
        caption: RichText?,
        title: String,
        title2: String? = null,
        subtitle: String? = null,
        description: String? = null,
        accessory: ClickableMessageModel? = null,
    ) : this(
        caption,
        TextNodeFactory.createPlainText(title),
        title2?.let { TextNodeFactory.createPlainText(it) },
        subtitle?.let { TextNodeFactory.createPlainText(it) },
        description?.let { TextNodeFactory.createPlainText(it) },
        accessory,
    )
}
