package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Simple tagged description for lists.
 */
class FlaggedDescriptionRow(
    description: RichText,
    accessory: ClickableMessageModel? = null,
    flag: Boolean = false,
    spacing: ListItemSpacing = ListItemSpacing.presetNoDividerLarge(),
) : AbstractTextRow(description, accessory, flag, spacing)
