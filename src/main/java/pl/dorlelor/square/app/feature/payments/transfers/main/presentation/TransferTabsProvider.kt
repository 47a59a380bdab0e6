/*
 * Turns a list of transfer types into visible tab models. buildTabs maps each type to a titled
 * tab, drops the types that have no tab, and keeps only the tabs that TransfersByContext allows
 * for the user's context. It then removes the BLIK P2P tab unless the BLIK status allows it. Input
 * order is kept at every step.
 */
package pl.dorlelor.square.app.feature.payments.transfers.main.presentation

import pl.dorlelor.square.app.feature.blik.domain.BlikStatus
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.payments.transfers.TransferTabsModel
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.lib.translations.Translations

object TransferTabsProvider {

    /**
     * One row per transfer type, with a flag for each kind of user context saying whether that
     * context may see the tab.
     */
    data class TransfersByContext(
        val type: TransferType,
        val company: Boolean,
        val child: Boolean,
        val individual: Boolean
    ) {
        companion object {

            /**
             * Rebuilt on every call. Only VAT_TRANSFER and VAT_OWN_TRANSFER are limited to company
             * contexts. Any type missing from this list is hidden in every context.
             */
            private fun allConfigs() = listOf(
                TransfersByContext(TransferType.TRANSFER, true, true, true),
                TransfersByContext(TransferType.OWN_TRANSFER, true, true, true),
                TransfersByContext(TransferType.FOREIGN_TRANSFER, true, true, true),
                TransfersByContext(TransferType.BLIK_P2P, true, true, true),
                TransfersByContext(TransferType.VAT_TRANSFER, true, false, false),
                TransfersByContext(TransferType.VAT_OWN_TRANSFER, true, false, false),
                TransfersByContext(TransferType.TAX_TRANSFER, true, true, true),
                TransfersByContext(TransferType.PREPAID_TRANSFER, true, true, true),
            )

            /**
             * The order of the checks matters: a context that is both company and restricted gets
             * the company set. For example, a restricted non-company context gets every type
             * except the two VAT ones.
             */
            fun forContext(context: Context): List<TransferType> = when {
                context.isCompany -> allConfigs().filter { it.company }.map { it.type }
                context.restricted -> allConfigs().filter { it.child }.map { it.type }
                else -> allConfigs().filter { it.individual }.map { it.type }
            }
        }
    }

    private fun filterByBlikStatus(
        tabs: List<TransferTabsModel.TransferTab>,
        blikStatus: BlikStatus
    ): List<TransferTabsModel.TransferTab> {
        return tabs.filter { tab ->
            when (tab.historyType) {
                // BLIK P2P stays only for ACTIVE or BLOCKED status. Every other tab passes
                // unchanged.
                TransferType.BLIK_P2P -> blikStatus == BlikStatus.ACTIVE || blikStatus == BlikStatus.BLOCKED
                else -> true
            }
        }
    }

    /**
     * Titles are read from the translations each time a tab is built. TransferType values without
     * a branch return null, and buildTabs drops them through mapNotNull.
     */
    private fun toTab(historyType: TransferType): TransferTabsModel.TransferTab? {
        val translations = Translations.TransferTranslations
        return when (historyType) {
            TransferType.TRANSFER -> TransferTabsModel.TransferTab.DomesticTransferTab(translations.domestic().title())
            TransferType.OWN_TRANSFER -> TransferTabsModel.TransferTab.OwnTransferTab(translations.own().title())
            TransferType.BLIK_P2P -> TransferTabsModel.TransferTab.BlikP2pTransferTab(translations.phone.title)
            TransferType.FOREIGN_TRANSFER -> TransferTabsModel.TransferTab.ForeignTransferTab(translations.foreign().title())
            TransferType.TAX_TRANSFER -> TransferTabsModel.TransferTab.TaxTransferTab(translations.tax().title())
            TransferType.VAT_TRANSFER -> TransferTabsModel.TransferTab.VatTransferTab(translations.vat().title())
            TransferType.VAT_OWN_TRANSFER -> TransferTabsModel.TransferTab.OwnVatTransferTab(translations.ownVat().title())
            TransferType.PREPAID_TRANSFER -> TransferTabsModel.TransferTab.PrepaidTransferTab(translations.prepaid().getTitle())
            else -> null
        }
    }

    fun buildTabs(
        input: List<TransferType>,
        context: Context,
        blikStatus: BlikStatus
    ): List<TransferTabsModel.TransferTab> {
        val tabs = input
            .mapNotNull { toTab(it) }
        // forContext is evaluated once per tab. Example: the input [TRANSFER, VAT_TRANSFER] keeps
        // both for a company but only TRANSFER for an individual.
        val filtered = tabs.filter { tab ->
            TransfersByContext.forContext(context).contains(tab.historyType)
        }

        // The BLIK filter runs last, on tabs already limited by context.
        return filterByBlikStatus(filtered, blikStatus)
    }
}
