package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Forwards testTag to the base, unlike TextRow, which always keeps the description's own tag.
 */
class TaggedTextRow(
    description: RichText,
    accessory: ClickableMessageModel? = null,
    flag: Boolean = false,
    testTag: String = description.testTag,
    spacing: ListItemSpacing = ListItemSpacing.presetNoDividerLarge(),
) : AbstractTextRow(description, accessory, flag, spacing, testTag) {
    /**
     * The constructor in the form the Java mappers call: Kotlin's default-argument form, whose mask marks
     * the arguments left to their defaults (2 the accessory, 4 the flag, 8 the test tag, 16 the spacing); the last
     * argument is unused.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        description: RichText,
        accessory: ClickableMessageModel?,
        flag: Boolean,
        testTag: String?,
        spacing: ListItemSpacing?,
        mask: Int,
        marker: Any?,
    ) : this(
        description,
        if (mask and 2 != 0) null else accessory,
        if (mask and 4 != 0) false else flag,
        if (mask and 8 != 0) description.testTag else requireNotNull(testTag),
        if (mask and 16 != 0) ListItemSpacing.presetNoDividerLarge() else requireNotNull(spacing),
    )
}
