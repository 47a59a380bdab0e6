/*
 * Shows the transfer amount field with a currency button beside it. Tapping the currency calls
 * onClick, which does nothing by default.
 */
package pl.dorlelor.square.ui.screen.transfer.rows

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.view.input.amount.AmountWithCurrencyInput

@Composable
fun TransferAmountRow(
    model: TextInputModel,
    transferCurrency: TextAction,
    onClick: () -> Unit = {},
) {
    AmountWithCurrencyInput(
        model = model,
        currencyButton = transferCurrency,
        onCurrencyClick = onClick,
    )
}
