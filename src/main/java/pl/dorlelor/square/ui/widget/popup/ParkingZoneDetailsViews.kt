/*
 * Lays out the parking zone details popup as one card column: an optional header, the main info
 * rows, a price list under a small description, then a footer. The footer has an optional bordered
 * infotip and the popup buttons. showPricing renders every two-column row in both lists, and the
 * click callbacks pass unchanged to PopupButtons.
 */
package pl.dorlelor.square.ui.widget.popup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.feature.parking.presentation.zone.details.ZoneDetailsView
import pl.dorlelor.square.app.feature.parking.presentation.zone.details.ZoneDetailsView.ZoneDetailsContent
import pl.dorlelor.square.app.widget.lists.row.TwoColumnRow
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.infotip.BorderedInfotip
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionSmall
import pl.dorlelor.square.ui.view.container.ComponentCard

@Composable
internal fun ParkingZoneDetailsPopup(
    model: ZoneDetailsView,
    negativeOnClick: () -> Unit,
    positiveOnClick: () -> Unit,
) {
    ComponentCard(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier,
        ) {
            // The header is added only when the model has a title, so with a null title the
            // content starts at the top of the card.
            model.title
                .takeIf {
                    it != null
                }
                ?.let { title ->
                    ListHeader(
                        title,
                        imageSource = null,
                    )
                }

            showContent(model.content)

            showFooter(model, negativeOnClick, positiveOnClick)
        }
    }
}

@Composable
private fun showContent(content: ZoneDetailsContent) {
    // Each main info row gets its own trailing row-sized spacer.
    content.mainInfo.forEach {
        showPricing(
            row = it,
        )

        Spacer(
            modifier = Modifier
                .height(getPadding().spacing.row),
        )
    }

    // This spacer stacks on the last row's trailing one, doubling the gap above the price list
    // header; with no main info rows it is the only gap.
    Spacer(
        modifier = Modifier
            .height(getPadding().spacing.row),
    )

    ListRowDescriptionSmall(
        content.priceListHeader,
    )

    // Price list rows sit back to back, with no spacers between them.
    content.priceList.forEach {
        showPricing(
            row = it,
        )
    }
}

@Composable
private fun showFooter(
    model: ZoneDetailsView,
    negativeOnClick: () -> Unit,
    positiveOnClick: () -> Unit,
) {
    // The infotip and its section spacer appear together, only when an icon is present.
    model.icon
        .takeIf {
            it != null
        }
        ?.let { icon ->
            Spacer(
                modifier = Modifier
                    .height(getPadding().spacing.section),
            )

            BorderedInfotip(icon)
        }

    Column(
        modifier = Modifier,
    ) {
        Spacer(
            modifier = Modifier
                .height(getPadding().spacing.section),
        )

        // Section spacers above and below set the buttons apart from the content and close the
        // card.
        PopupButtons(
            model,
            negativeOnClick,
            positiveOnClick,
        )

        Spacer(
            modifier = Modifier
                .height(getPadding().spacing.section),
        )
    }
}

@Composable
private fun showPricing(row: TwoColumnRow) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = getPadding().insets.row,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight gives this column all the width the second one leaves, so long text wraps
        // here while the value keeps its natural width.
        SegmentedText(
            row.column1,
            modifier = Modifier
                .weight(1f),
            textAlign = TextAlign.Start,
            style = AppTheme2.typography.body,
        )

        SegmentedText(
            row.column2,
            modifier = Modifier
                .padding(
                    start = getPadding().spacing.gap,
                )
                .wrapContentWidth(),
            textAlign = TextAlign.End,
            style = AppTheme2.typography.body,
        )
    }
}
