package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Simple description item for lists with a simple button.
 */
class ButtonDescriptionRow(
    val description: RichText,
    val button: TextAction,
) : ContentStateList {

    /**
     * Spacing is the fixed ContentStateList default; the button does not change it.
     */
    override val spacing: ListItemSpacing
        get() = super.spacing
}

/** The row under the name its widget (ui/widget/list/styleguide/row/ListRowDescriptionButtonKt) reads. */
typealias DescriptionButtonRow = ButtonDescriptionRow
