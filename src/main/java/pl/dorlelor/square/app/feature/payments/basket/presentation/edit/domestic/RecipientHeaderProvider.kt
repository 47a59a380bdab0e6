/*
 * Chooses the header icon for an edited waiting transfer: a brand icon when the item is an
 * insurance payment whose recipient type is ZUS or KRUS, and null for any other item. The brand
 * labels come from the common translation bundle through the icons accessor below.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.edit.domestic

import pl.dorlelor.square.app.feature.history.TransactionParticipant
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransferItem
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.lib.translations.TranslationBundle
import pl.dorlelor.square.lib.translations.Translations

object RecipientHeaderProvider {

    fun recipientHeader(skeleton: WaitingTransferItem): IconStyle? = with(skeleton) {

        // Both branches also need isInsurancePayment, so a ZUS or KRUS recipient on an item that
        // is not an insurance payment falls through to null.
        when {
            transfer.recipient?.recipientType == RecipientInfo.Type.ZUS && isInsurancePayment ->
                IconStyle.BrandIcon(Translations.Transfers.icons.zus)

            transfer.recipient?.recipientType == RecipientInfo.Type.KRUS && isInsurancePayment ->
                IconStyle.BrandIcon(Translations.Transfers.icons.krus)

            else -> null
        }
    }

}

/**
 * Reads the participant's type; a missing recipient makes both comparisons false, giving null.
 */
private val TransactionParticipant.recipientType get() = type

// The ZUS and KRUS brand labels: the common institution names, as the domestic transfer's recipient
// info reads them (TransferTranslations.domesticTransfer().zusLabel()).
private val Translations.TransferTranslations.icons: TranslationBundle
    get() = Translations.common
