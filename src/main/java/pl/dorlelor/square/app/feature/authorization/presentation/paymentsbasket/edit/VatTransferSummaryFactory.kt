/*
 * Builds the VAT transfer edit summary model from AuthorizationSummaryRows for the edit's VAT
 * summary, replacing its destination buttons with the single createButton result, and exposes the
 * object itself through an instance property.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.paymentsbasket.edit

import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.AuthorizationSummaryRows
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.vat.VatTransferEditSummary

object VatTransferSummaryFactory : CreateSummaryButton {

    fun createSummary(input: VatTransferEditSummary): ProcessSummaryModel =
        AuthorizationSummaryRows.buildSummary(input = input.vatSummary).copy(destinationButtons = listOf(createButton()))

    /** The factory under the Java singleton name the edit presenter reads it by. */
    val instance get() = this
}
