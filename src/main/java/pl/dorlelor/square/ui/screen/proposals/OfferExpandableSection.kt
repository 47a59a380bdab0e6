/*
 * Renders a collapsible section of offers from a DetailedHeaderModel. The public view passes the
 * whole model to Header for the collapsed row and gives Body only the details that are
 * DocumentItem, so other entries are dropped. Body draws each item as an OfferCard and sends its
 * two buttons' ids to the apply and see-more callbacks. Expansion and enabling come straight from
 * the model's required and visible flags, so nothing here keeps its own state.
 */
package pl.dorlelor.square.ui.screen.proposals

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.DetailedHeaderModel
import pl.dorlelor.square.app.widget.DocumentItem
import pl.dorlelor.square.app.widget.WidgetAction
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.logging.crashlyticsAndThrow
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.iconByName
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.icon.appIconStyled
import pl.dorlelor.square.ui.widget.accordion.Accordion
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget
import pl.dorlelor.square.ui.widget.offer.OfferCard

@Composable
private fun Header(
    model: DetailedHeaderModel,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and its spacer appear only when helpText is non-null and iconByName returns a
        // non-null icon; otherwise the header text starts at the row edge.
        model.helpText?.let { iconByName(it) }?.run {
            appIconStyled(icon = this)
            Spacer(modifier = Modifier.widthIn(min = getPadding().base.p))
        }

        SegmentedText(
            text = model.header,
            style = AppTheme2.typography.headerText
        )

        // The footer is optional; when present it follows the header after a compact gap and is
        // limited to a single line.
        model.footer?.run {
            Spacer(modifier = Modifier.width(getPadding().compact.p))

            SegmentedText(
                text = this,
                style = AppTheme2.typography.small,
                maxLines = MaxLinesOption.SINGLE
            )
        }
    }

}

/**
 * Lays out the expanded content as one column, keeping the order of details.
 */
@Composable
private fun Body(
    details: List<DocumentItem>,
    onApply: (WidgetAction) -> Unit,
    onSeeMore: (WidgetAction) -> Unit,
) {
    Column {
        // Every item, including the first, is preceded by a separator.
        details.forEach { documentItem ->
            Separators.StartingLeft()

            // An item with a non-null extra gets a group header titled with that value.
            documentItem.extra?.let {
                ButtonHeader(title = it).Widget {
                    // Actions of the group header are not supported here
                    when (it) {
                        else -> crashlyticsAndThrow("unhandled")
                    }
                }
            }

            // The gap before the card is zero when a group header was just drawn; otherwise it is
            // the base cell padding, so items without extra still get space below the separator.
            Spacer(modifier = Modifier.height(
                documentItem.extra?.let { 0.dp } ?: getPadding().base.cell
            ))

            // Each button calls its callback only when the button and its id are both non-null;
            // when either is missing, the click does nothing.
            OfferCard(
                model = documentItem,
                firstAction = { documentItem.primaryButton?.id?.let { onApply(it) } },
                secondAction = { documentItem.secondaryButton?.id?.let { onSeeMore(it) } },
            )
        }
    }
}

/**
 * Expandable section showing the model's header and its list of offers
 */
@Composable
fun OfferExpandableSectionView(
    model: DetailedHeaderModel,
    applyButtonClickListener: (WidgetAction) -> Unit,
    seeMoreButtonClickListener: (WidgetAction) -> Unit,
) {
    // Expansion follows required, and the section is enabled only while the model is visible.
    Accordion(
        height = 58.dp,
        expanded = model.required,
        enabled = model.visible,
        headerContent = { Header(model) },
        itemContent = { Body(model.details.filterIsInstance<DocumentItem>(), applyButtonClickListener, seeMoreButtonClickListener) },
    )
}
