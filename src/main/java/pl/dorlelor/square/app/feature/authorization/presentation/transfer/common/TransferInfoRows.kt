/*
 * Turns the delivery date and fee prognosis of a TransferInfo into summary rows. Each private
 * helper builds one row and returns null when its value is missing. transferRows and summaryRows
 * gather the results in a nullable buildList and then call filterNotNull, so absent values drop
 * out and the remaining rows keep their order. Implementers can override only the public methods.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer.common

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

interface TransferInfoRows {
    private fun dateInfoRow(transferInfo: TransferInfo): MultiTitleRow? {
        val date = transferInfo.estimatedDeliveryDate ?: return null
        return MultiTitleRow(
            caption = Translations.TransferTranslations.summary.estimatedDeliveryDate(),
            title = DateFormats.formatDayMonthYear(date),
        )
    }

    /**
     * Shows the prognosis' amount under the transfer-amount caption; feeTotalRow reads
     * transactionFeeAmount and feeAmountRow reads currencyExchangeFeeAmount from the same
     * prognosis.
     */
    private fun feeNetRow(transferInfo: TransferInfo): MultiTitleRow? {
        val money = transferInfo.prognosesFee?.amount ?: return null
        return MultiTitleRow(
            caption = Translations.TransferTranslations.summary.transferAmountTitle(),
            title = MoneyOptionsMapper.toLabel(money),
        )
    }

    private fun feeTotalRow(transferInfo: TransferInfo): MultiTitleRow? {
        val money = transferInfo.prognosesFee?.transactionFeeAmount ?: return null
        return MultiTitleRow(
            caption = Translations.TransferTranslations.summary.transferTotalAmountTitle(),
            title = MoneyOptionsMapper.toLabel(money),
        )
    }

    /**
     * Always shows 0.00 in PLN, whatever the transfer.
     */
    fun zeroAmountRow(): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.summary.transferAmountTitle(),
            title = MoneyOptionsMapper.toLabel(Money.of("0.00", Currency.pln())),
        )
    }

    private fun feeAmountRow(transferInfo: TransferInfo): MultiTitleRow? {
        val money = transferInfo.prognosesFee?.currencyExchangeFeeAmount ?: return null
        return MultiTitleRow(
            caption = Translations.TransferTranslations.summary.commissionFees(),
            title = MoneyOptionsMapper.toLabel(money),
        )
    }

    /**
     * Takes the place of all three fee rows when fees are not shown, and uses the same caption as
     * feeNetRow.
     */
    private fun placeholderRow(): MultiTitleRow {
        return MultiTitleRow(
            caption = Translations.TransferTranslations.summary.transferAmountTitle(),
            title = Translations.TransferTranslations.common().feeUnavailable(),
        )
    }

    fun transferRows(transferInfo: TransferInfo?): List<MultiTitleRow> {
        if (transferInfo == null) return emptyList()

        return buildList<MultiTitleRow?> {
            add(dateInfoRow(transferInfo))

            // Only an explicit true shows the fees; a missing prognosis or a null or false flag
            // gives the placeholder. Example: visible with only amount and transactionFeeAmount
            // set gives the date row when there is a date, then net, then total.
            if (transferInfo.prognosesFee?.isFeeAmountVisible == true) {
                add(feeNetRow(transferInfo))
                add(feeAmountRow(transferInfo))
                add(feeTotalRow(transferInfo))
            } else {
                add(placeholderRow())
            }
        }.filterNotNull()
    }

    /**
     * Unlike transferRows this has no date row and no visibility check: exchange fee then total,
     * each only when present, so the list can be empty.
     */
    fun summaryRows(input: TransferInfo): List<MultiTitleRow> {
        return buildList<MultiTitleRow?> {
            add(feeAmountRow(input))
            add(feeTotalRow(input))
        }.filterNotNull()
    }
}
