/*
 * Maps a transfer type to a newly built presenter for the main transfer screen. The when has no
 * else branch, so as an expression it must cover every TransferType value, and adding a constant
 * requires a branch here. Several types share one presenter class.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferDraft
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation.OwnVatTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.RecipientPrefill
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidRecipientInfo
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferData
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransferData

object TransferPresenterFactory {

    /**
     * Every call constructs a new object, so no presenter is cached or shared between calls.
     */
    fun createPresenter(input: TransferType): TransferMainPresenter =
        when (input) {
            // TRANSFER, PAYOUT and PHOTO_TRANSFER all start from the same domestic entry model.
            TransferType.TRANSFER,
            TransferType.PAYOUT,
            TransferType.PHOTO_TRANSFER -> DomesticTransferEntryModel()

            TransferType.OWN_TRANSFER -> OwnTransferEntryModel()
            TransferType.TAX_TRANSFER -> TaxTransferData()
            TransferType.FOREIGN_TRANSFER -> ForeignTransferDraft()

            // SMS_TRANSFER, BLIK_P2P, BLIK_P2PR and EMAIL_TRANSFER all start from
            // RecipientPrefill.
            TransferType.SMS_TRANSFER,
            TransferType.BLIK_P2P,
            TransferType.BLIK_P2PR,
            TransferType.EMAIL_TRANSFER -> RecipientPrefill()
            TransferType.VAT_TRANSFER -> VatTransferData()
            TransferType.VAT_OWN_TRANSFER -> OwnVatTransferEntryModel()
            TransferType.PREPAID_TRANSFER -> PrepaidRecipientInfo()
        }
}
