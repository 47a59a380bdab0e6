/*
 * Builds the rich-text label that states a transfer's delivery time and, when it is charged, its
 * cost. The text comes from the transfer translations in Translations. A second overload only
 * renames the flags, and private extensions map this file's argument names onto the template
 * parameters.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.items
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.transfer.TransferGeneral

object TransferInfoLabels {
    fun buildTransferLabel(
        info: TransferInfo?,
        includeJoinChars: Boolean,
        chargeFeeForTransfer: Boolean? = true,
    ): RichText {
        val general = Translations.TransferTranslations.instance.general
        // The leading joining word is used only when includeJoinChars is set; otherwise an empty
        // plain text takes its place.
        val time =
            if (includeJoinChars) general.timeAndCostWord.translations else createPlainText("")
        val label: RichText =
            if (info == null) {
                general.getTimeAndCost(
                    cost = "- PLN",
                    joinChars = time.items,
                    date = "-",
                )
            } else {
                // The lowercased name of transferTime is the key resolved through timeAndCostDate;
                // a missing transferTime gives empty text.
                val date =
                    info.transferTime
                        ?.name
                        ?.lowercase()
                        ?.let { cost -> general.timeAndCostDate.resolve(cost) }
                        ?: createPlainText("")
                // Only an explicit false drops the cost; true or null both keep it, since null ==
                // false is false.
                if (chargeFeeForTransfer == false) {
                    general.getTimeWithoutCost(
                        time = time,
                        date = date,
                    )
                } else {
                    // The fee amount is shown only when the fee is marked visible and has an
                    // amount; otherwise the timeAndCostCostByToip text is used.
                    val cost =
                        info.prognosesFee
                            ?.takeIf { fee -> fee.isFeeAmountVisible }
                            ?.amount
                            ?.let { cost -> MoneyOptionsMapper.toLabel(cost) }
                            ?: general.timeAndCostCostByToip

                    general.getTimeAndCostWithParts(
                        cost = cost,
                        time = time,
                        date = date,
                    )
                }
            }

        return label
    }

    /**
     * buildTransferLabel under the names the own-transfer presenters pass: a date moved by the bank
     * (dateModifiedByCore) leads the label with the joining word, and a transfer between two currencies
     * (isSingleCurrency false) is shown without its cost.
     */
    fun buildTransferLabel(
        info: TransferInfo?,
        dateModifiedByCore: Boolean,
        isSingleCurrency: Boolean = true,
    ): RichText = buildTransferLabel(
        info = info,
        includeJoinChars = dateModifiedByCore,
        chargeFeeForTransfer = isSingleCurrency,
    )
}

/*
 * The time-and-cost texts under the argument names this label passes: the leading word (joinChars/time) is the
 * template's prefix, the delivery time (date) its time.
 */
private fun TransferGeneral.getTimeAndCost(cost: String, joinChars: String, date: String) =
    getTimeAndCost(cost = cost, prefix = joinChars, time = date)

/**
 * Used when chargeFeeForTransfer is false; it takes the same prefix and time mapping as the cost
 * variant.
 */
private fun TransferGeneral.getTimeWithoutCost(time: RichText, date: RichText) =
    getTimeWithoutCost(prefix = time, time = date)

/**
 * Used when a cost is charged. The cost arrives already as rich text, either the mapped fee or the
 * fallback translation.
 */
private fun TransferGeneral.getTimeAndCostWithParts(cost: RichText, time: RichText, date: RichText) =
    getTimeAndCostWithParts(cost = cost, prefix = time, time = date)
