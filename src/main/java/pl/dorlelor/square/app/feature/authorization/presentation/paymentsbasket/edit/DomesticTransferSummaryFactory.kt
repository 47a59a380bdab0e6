/*
 * Builds the display model for the domestic transfer edit summary. TransferSummaryRowFactory makes
 * the rows from the edit's domestic summary, and the destination buttons are replaced by the
 * single button that createButton returns.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.paymentsbasket.edit

import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.transfer.TransferSummaryRowFactory
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.domestic.DomesticTransferEditSummary

object DomesticTransferSummaryFactory : CreateSummaryButton {

    fun createSummary(input: DomesticTransferEditSummary): ProcessSummaryModel =
        TransferSummaryRowFactory.buildSummary(input = input.domesticSummary).copy(destinationButtons = listOf(createButton()))
}
