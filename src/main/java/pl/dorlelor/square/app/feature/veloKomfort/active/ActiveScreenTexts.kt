package pl.dorlelor.square.app.feature.veloKomfort.active

import pl.dorlelor.square.app.common.domain.InstallmentDetails
import pl.dorlelor.square.app.common.domain.ProductItem
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.history.HistoryFilter
import pl.dorlelor.square.lib.translations.Translations

// The active velokomfort screen's texts and history filter under the names its presenter reads:
// the active screen is the service's details (velo_komfort.details).

internal fun Translations.VeloKomfortTranslations.activeScreen() = ActiveScreenTexts

internal object ActiveScreenTexts {
    private val details get() = Translations.VeloKomfortTranslations.details

    fun title() = details.screenTitle

    fun history() = History

    /** The header section: the installment, its standing orders and the termination alerts. */
    fun summary() = Summary

    /** The additional info section: the product, its dates, status and limits. */
    fun details() = Details

    fun chart() = Chart

    object History {
        fun header() = details.history.sectionHeader
    }

    object Summary {
        private val header get() = details.header
        fun header() = header.sectionHeader
        fun sectionTitle() = header.sectionTitle
        fun sectionBody() = header.sectionBody
        fun paymentAmountTitle() = header.installmentAmountLabel
        fun paymentDateTitle() = header.installmentNextDateLabel
        fun activeInfo() = header.paymentInfo
        fun paymentButton() = header.standingOrdersButton
        /** The status shown while the agreement is being terminated. */
        fun terminationBadge() = header.serviceStatus
        /** The alerts keyed by the response's message key (termination_by_bank, termination_by_client). */
        fun alertMessages() = header.terminationAlert
    }

    object Details {
        private val info get() = details.additionalInfo
        fun header() = info.sectionHeader
        fun productTitle() = info.productName
        fun productName() = info.productNameValue
        fun startDateTitle() = info.activationDate
        fun terminationDateTitle() = info.terminationDate
        fun statusTitle() = info.serviceStatus
        fun statuses() = info.status
        fun terminationReasonTitle() = info.terminationReason
        /** The reasons keyed by the installment's reason id. */
        fun terminationReasons() = info.terminationReasonValue
        fun accountNumberTitle() = info.creditAccount
        fun availableFundsTitle() = info.availableFunds
        fun usedLimitTitle() = info.usedFunds
        fun maxLimitTitle() = info.availableLimit
    }

    object Chart {
        fun header() = details.chart.sectionHeader
    }
}

/** The copied-to-clipboard notice of the common texts. */
internal fun Translations.General.clipboard() = Translations.common.clipboard()

/** The history of the installment's credit ([HistoryFilter.installmentFilter]). */
internal fun HistoryFilter.Companion.forInstallment(installmentDetails: InstallmentDetails) =
    HistoryFilter.installmentFilter(installmentDetails)

/**
 * The history request's filter on the installments' credit products. The request sends each product
 * by its id, and the history screens match it by its code (the id); no product name comes with it.
 */
internal fun TransactionHistoryRequest.Companion.Filters(installments: List<InstallmentDetails>) =
    TransactionHistoryRequest.Filters(
        productIds = installments.map { ProductItem(it.accountNumber, productName = "", displayName = null, isDefault = null, id = it.idProduct) },
    )
