/*
 * Bundles the conversion-rate text, its tooltip and an optional conversion-table button that
 * TransferFeePresenter builds for display.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import pl.dorlelor.square.app.widget.ActionButtonModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText

data class CurrencyConversionModel(
    val conversionRate: RichText,
    val tooltip: ClickableMessageModel,
    val conversionTable: ActionButtonModel?,
)
