/*
 * Shows a conversion rate line with a tooltip icon and, when the model carries a conversion table,
 * a link below that passes the table to onAction. Both the link and the column's bottom padding
 * are decided from the same local value, so the padding always matches whether the link is drawn.
 */
package pl.dorlelor.square.ui.screen.transfer.rows

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract
import pl.dorlelor.square.app.feature.payments.transfers.CurrencyConversionModel
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.tooltip.TooltipIcon
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionSmall

@Composable
fun TransferCurrencyConversionRow(
    conversion: CurrencyConversionModel,
    onAction: (ExchangeRatesTableContract) -> Unit = {},
) {
    // Read once into a local so the padding check and the later let test the same value.
    val conversionTable = conversion.conversionTable
    // The bottom padding depends on whether the conversion table link is shown below the row
    val bottomPadding = if (conversionTable != null) {
        getPadding().rowPadding.bottomAboveLink
    } else {
        getPadding().rowPadding.bottom
    }

    Column(
        modifier = Modifier.padding(
            top = getPadding().rowPadding.top,
            bottom = bottomPadding,
        ),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A weight of 1f lets the rate text fill the width left after the tooltip and spacer,
            // pushing both to the end.
            ListRowDescriptionSmall(
                text = conversion.conversionRate,
                modifier = Modifier.weight(1f),
            )
            TooltipIcon(
                model = conversion.tooltip,
            )
            // Keeps the tooltip inset from the end edge by the row's end padding.
            Spacer(modifier = Modifier.width(getPadding().rowPadding.end))
        }

        conversionTable?.let {
            ButtonLink(
                modifier = Modifier.padding(horizontal = getPadding().contentPadding.horizontal),
                model = it,
                onClickListener = { onAction(it as ExchangeRatesTableContract) },
            )
        }
    }
}
