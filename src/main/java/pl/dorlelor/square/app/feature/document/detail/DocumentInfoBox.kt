/*
 * A collapsible info box: an Accordion whose header shows the given title and icon and whose
 * single item is a secondary text row holding hiddenText. That row has no top margin, a small
 * bottom margin and no leading or trailing inset.
 */
package pl.dorlelor.square.app.feature.document.detail

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionIconItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

internal class DocumentInfoBox(
    header: RichText,
    icon: ImageSource,
    hiddenText: RichText,
) : Accordion(
    header = AccordionIconItem(
        title = header,
        icon = icon,
    ),
    items = listOf(
        SecondaryTextRow(
            hiddenText,
            spacing = ListItemSpacing(
                false,
                false,
                topMargin = ListItemSpacing.Margin.MarginNone(),
                bottomMargin = ListItemSpacing.Margin.MarginSmall(),
                leadingInset = ListItemSpacing.LeadingInsetKind.InsetNone,
                trailingInset = ListItemSpacing.LeadingInsetKind.InsetNone,
            ),
        ),
    ),
)
