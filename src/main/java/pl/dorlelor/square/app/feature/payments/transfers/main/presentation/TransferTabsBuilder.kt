/*
 * Builds the transfer tab model and preselects one tab. createTransferTabs reads the payment types
 * from the skeleton and hands them to TransferTabsProvider, which turns them into tabs and filters
 * them by user context and BLIK status. It then picks the initial type: from the entry model
 * passed in, through resolveTransferType, or else from the first tab that remains. It wraps the
 * tabs in a TabSelection, selects the matching tab and returns the result in a TransferTabsModel.
 */
package pl.dorlelor.square.app.feature.payments.transfers.main.presentation

import pl.dorlelor.square.app.feature.blik.domain.BlikStatus
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.history.TransfersSkeleton
import pl.dorlelor.square.app.feature.payments.transfers.TransferTabsModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferDraft
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation.OwnVatTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.RecipientPrefill
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidRecipientInfo
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferData
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransferData
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.TabSelection

object TransferTabsBuilder {

    /**
     * Maps each entry model to its tab's TransferType. Any other TransferMainPresenter subtype throws
     * IllegalStateException, so a new entry model needs its own branch here.
     */
    private fun resolveTransferType(params: TransferMainPresenter): TransferType {
        return when (params) {
            is DomesticTransferEntryModel -> TransferType.TRANSFER
            is ForeignTransferDraft -> TransferType.FOREIGN_TRANSFER
            is OwnTransferEntryModel -> TransferType.OWN_TRANSFER
            is OwnVatTransferEntryModel -> TransferType.VAT_OWN_TRANSFER
            is RecipientPrefill -> TransferType.BLIK_P2P
            is TaxTransferData -> TransferType.TAX_TRANSFER
            is VatTransferData -> TransferType.VAT_TRANSFER
            is PrepaidRecipientInfo -> TransferType.PREPAID_TRANSFER
            else -> error("Not found matching transfer type")
        }
    }

    /**
     * Builds the transfer tabs and preselects the tab matching [args],
     * or the first available tab when no arguments are given.
     */
    fun createTransferTabs(
        args: TransferMainPresenter?,
        skeleton: TransfersSkeleton,
        blikStatus: BlikStatus,
        currentContext: Context
    ): TransferTabsModel {
        val types = skeleton.payments.map { it.type }
        // The provider keeps the order of skeleton.payments, so that order decides which tab
        // counts as first.
        val allTabs = TransferTabsProvider.buildTabs(types, currentContext, blikStatus)

        // A non-null args of an unmapped subtype throws here instead of falling back to the first
        // tab. When args is null and no tabs remain, initialType is null.
        val initialType = args
            ?.let { resolveTransferType(it) }
            ?: allTabs.firstOrNull()?.historyType

        val tabs = TabSelection(allTabs, title = "transfer_tabs")
        // If the resolved type was filtered out, no tab matches and selectTab is never called, so
        // the TabSelection keeps its starting selection. Two cases: BLIK_P2P with a status other
        // than ACTIVE or BLOCKED, and VAT_TRANSFER for a non-company user.
        allTabs.firstOrNull { it.historyType == initialType }?.let { tabs.selectTab(it) }

        return TransferTabsModel(tabs = tabs)
    }
}
