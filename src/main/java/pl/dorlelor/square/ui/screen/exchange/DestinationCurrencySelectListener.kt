/*
 * Wraps a placeholder callback for the destination side of the form: each call ignores the given
 * placeholder and passes on the destination model's id.
 */
package pl.dorlelor.square.ui.screen.exchange

import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form.TransactionFormView
import pl.dorlelor.square.app.widget.Placeholder

internal class DestinationCurrencySelectListener(
    private val onCreateAccountClick: (Placeholder) -> Unit,
    private val transactionFormView: TransactionFormView
) : (Placeholder) -> Unit {

    override fun invoke(placeholder: Placeholder) {
        onCreateAccountClick(transactionFormView.destinationModel.id)
    }
}
