/*
 * Builds the tax transfer edit summary model: TaxTransferSummaryMapper makes the rows from the
 * edit's tax summary, and the destination buttons are replaced by the single button createButton
 * returns.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.paymentsbasket.edit

import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.TaxTransferSummaryMapper
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.tax.TaxTransferEditSummary

object TaxTransferSummaryFactory : CreateSummaryButton {

    fun createSummary(input: TaxTransferEditSummary): ProcessSummaryModel =
        TaxTransferSummaryMapper.buildSummary(input = input.taxSummary).copy(destinationButtons = listOf(createButton()))
}
