/*
 * Models the transfer tabs as a TabSelection plus a closed set of tab kinds, each tying a title to
 * the history TransferType it maps to. Each tab kind carries a lateinit presentation view of its
 * own type, assigned after the tab is created. Reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferView
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferView
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferView
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation.OwnVatTransferView
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferView
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferView
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferView
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransfersView
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TabSelection

/**
 * tabs holds the selection widget state; the TransferTab kinds below act as its items through
 * TabSelection.TabItem.
 */
class TransferTabsModel(val tabs: TabSelection) {

    /**
     * The private constructor keeps the nested subclasses as the only tab kinds; each fixes its
     * TransferType, so callers supply only the title.
     */
    sealed class TransferTab private constructor(
        val historyType: TransferType,
        override val title: RichText
    ) : TabSelection.TabItem {

        class DomesticTransferTab(title: RichText) :
            TransferTab(TransferType.TRANSFER, title) {
            lateinit var presentation: DomesticTransferView
        }

        class ForeignTransferTab(title: RichText) :
            TransferTab(TransferType.FOREIGN_TRANSFER, title) {
            lateinit var presentation: ForeignTransferView
        }

        class OwnTransferTab(title: RichText) :
            TransferTab(TransferType.OWN_TRANSFER, title) {
            lateinit var presentation: OwnTransferView
        }

        /**
         * The BLIK P2P tab pairs TransferType.BLIK_P2P with PhoneTransferView rather than a view
         * named after the tab.
         */
        class BlikP2pTransferTab(title: RichText) :
            TransferTab(TransferType.BLIK_P2P, title) {
            lateinit var presentation: PhoneTransferView
        }

        class PrepaidTransferTab(title: RichText) :
            TransferTab(TransferType.PREPAID_TRANSFER, title) {
            lateinit var presentation: PrepaidTransferView
        }

        class TaxTransferTab(title: RichText) :
            TransferTab(TransferType.TAX_TRANSFER, title) {
            lateinit var presentation: TaxTransferView
        }

        class VatTransferTab(title: RichText) :
            TransferTab(TransferType.VAT_TRANSFER, title) {
            lateinit var presentation: VatTransfersView
        }
        class OwnVatTransferTab(title: RichText) :
            TransferTab(TransferType.VAT_OWN_TRANSFER, title) {
            lateinit var presentation: OwnVatTransferView
        }
    }
}
