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
) {
    /**
     * The constructor in the form the Java mappers call: Kotlin's default-argument form, whose mask
     * marks the arguments left to their defaults (2 accessory, 4 flag, 8 spacing); the last argument is unused.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(text: RichText, accessory: ClickableMessageModel?, flag: Boolean, spacing: ListItemSpacing?, mask: Int, marker: Any?) : this(
        text,
        if (mask and 2 != 0) null else accessory,
        if (mask and 4 != 0) false else flag,
        if (mask and 8 != 0) ListItemSpacing.presetNoDividerLarge() else requireNotNull(spacing),
    )
}

/** The row under the argument name the card blocking info passes: its text as content. */
fun SecondaryTextRow(content: RichText) = SecondaryTextRow(text = content)
