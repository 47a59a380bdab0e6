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
) : AbstractTextRow(description, accessory, flag, spacing, testTag)
