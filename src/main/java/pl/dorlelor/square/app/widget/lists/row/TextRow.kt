/*
 * Concrete AbstractTextRow that passes description, accessory, flag and spacing on, and lets the
 * base keep the description's own test tag.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class TextRow(
    description: RichText,
    accessory: ClickableMessageModel? = null,
    flag: Boolean = false,
    spacing: ListItemSpacing = ListItemSpacing.presetNoDividerLarge(),
) : AbstractTextRow(description, accessory, flag, spacing)
