package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Same arguments as TextRow; the base keeps the description's testTag without adding any suffix.
 */
class SecondaryTextRow(
    text: RichText,
    accessory: ClickableMessageModel? = null,
    flag: Boolean = false,
    spacing: ListItemSpacing = ListItemSpacing.presetNoDividerLarge(),
) : AbstractTextRow(
    text,
    accessory,
    flag,
    spacing,
)

/** The row under the argument name the card blocking info passes: its text as content. */
fun SecondaryTextRow(content: RichText) = SecondaryTextRow(text = content)
