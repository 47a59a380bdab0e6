/*
 * Describes an accordion list item as plain data: an icon that defaults to the question icon, a
 * title, hidden text and an optional button, used as an error-state list entry with fixed spacing.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button

data class AccordionInfoBoxModel(
    val icon: ImageSource.IconImage = ImageSource.IconImage(Icon.BasicIcon.QUESTION),
    val title: RichText,
    val hiddenText: RichText,
    val hiddenButton: Button? = null,
) : ErrorStateList {

    /**
     * A new value is built on every read, with top visible, bottom not, and no margin on either
     * side.
     */
    override val spacing: ListItemSpacing
        get() = ListItemSpacing(
            topVisible = true,
            bottomVisible = false,
            topMargin = ListItemSpacing.Margin.MarginNone(),
            bottomMargin = ListItemSpacing.Margin.MarginNone(),
        )
}
