/*
 * Turns a RegisterOrderResponse into the ProcessSummaryModel for the order summary: a list of
 * captioned rows plus one primary button that emits SummaryActionBase.Proceed. Rows are appended
 * in a fixed order: foreign amount, plnAmount, two account rows when both products exist, the
 * rate, the expiry date, the notification methods and, when present, the fee. The private
 * MultiTitleRow overload at the end maps the account rows' supplement arguments onto subtitle and
 * description.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.order.summary

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.DecimalCommaMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.toTextNode
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.currencyexchange.model.ExchangeDirection
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterOrderResponse
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

object OrderSummaryMapper {

    fun buildSummary(input: RegisterOrderResponse): ProcessSummaryModel {
        // Rows accumulate here, and the order of the add calls below is the order of the list
        // handed to the model.
        val list = mutableListOf<MultiTitleRow>()
        val exchangeTexts = Translations.CurrencyExchangeTranslations.orderSummary

        // The first caption depends on direction. Only BUY gets currentExchangeRateHeader, and
        // every other ExchangeDirection value falls to sellExchangeRateHeader.
        val exchangeRateHeader: RichText =
            if (input.operation == ExchangeDirection.BUY) exchangeTexts.transactionTexts.currentExchangeRateHeader
            else exchangeTexts.transactionTexts.sellExchangeRateHeader

        list.add(
            MultiTitleRow(
                exchangeRateHeader,
                MoneyOptionsMapper.toLabel(input.foreignCurrencyAmount)
            )
        )
        list.add(
            MultiTitleRow(
                exchangeTexts.transactionTexts.confirmButton,
                MoneyOptionsMapper.toLabel(input.plnAmount)
            )
        )

        val fromProduct = input.productBase
        val toProduct = input.productQuote

        // If either productBase or productQuote is null, both account rows are left out and the
        // list holds only the other rows.
        if (fromProduct != null && toProduct != null) {
            // For buy operations the first account row shows the quote product,
            // otherwise the base product; the second row shows the other one.
            val cancelBalanceRow = if (input.operation == ExchangeDirection.BUY) {
                toProduct
            } else {
                fromProduct
            }

            val accountBalanceHeader = exchangeTexts.transactionTexts.currentExchangeRateUnavailable
            // This goes through the private overload below, so the product's available funds
            // become the subtitle and its formatted account number the description. The second
            // account row is built the same way.
            list.add(
                MultiTitleRow(
                    accountBalanceHeader,
                    body = RowMapper.createRow(cancelBalanceRow.displayLabel, cancelBalanceRow.isCoowner, true),
                    supplement = MoneyOptionsMapper.toLabel(cancelBalanceRow.availableFunds),
                    supplementSecond = AccountNumberFormatter.formatNumber(cancelBalanceRow.accountNumber).toTextNode()
                )
            )

            val secondRowProduct = if (input.operation != ExchangeDirection.BUY) toProduct else fromProduct

            val accountRowHeader = exchangeTexts.transactionTexts.cancelButton
            list.add(
                MultiTitleRow(
                    accountRowHeader,
                    body = RowMapper.createRow(secondRowProduct.displayLabel, secondRowProduct.isCoowner, true),
                    supplement = MoneyOptionsMapper.toLabel(secondRowProduct.availableFunds),
                    supplementSecond = AccountNumberFormatter.formatNumber(secondRowProduct.accountNumber).toTextNode()
                )
            )
        }

        // The rate row reads "1 <foreign currency name> = <rate> <default currency name>". For
        // example, with currency EUR and a rate that formatDecimalComma renders as 4,3125, it
        // shows "1 EUR = 4,3125 " followed by the name of Currency.defaultCurrency.
        val currencyLabel = input.foreignCurrencyAmount.currency.name
        val amountLabel = DecimalCommaMapper.formatDecimalComma(input.expectedExchangeRate)

        val exchangeRateRow = MultiTitleRow(
            exchangeTexts.transactionTexts.createAccountButton,
            "1 $currencyLabel = $amountLabel ${Currency.defaultCurrency.name}"
        )
        list.add(exchangeRateRow)

        val expiryDate = input.expiryDate.formatDayMonthYear()

        list.add(
            MultiTitleRow(
                exchangeTexts.transactionTexts.notificationMethodTexts,
                expiryDate
            )
        )

        val exchangeNotAvailableHeader =
            exchangeTexts.transactionTexts.currentExchangeRateTemporaryUnavailable
        // Each notification method is looked up by a key built from its name; for example, a
        // method named SMS looks up notification_type_SMS. The texts are joined with ", ". An
        // empty list yields an empty body, but the row is still added.
        val exchangeNotAvailableBody = input.notificationMethods.joinToString(", ") {
            val key = "notification_type_${it.name}"
            exchangeTexts.notificationTexts.notificationMethodTexts.translate(key).text
        }
        list.add(
            MultiTitleRow(
                exchangeNotAvailableHeader,
                exchangeNotAvailableBody
            )
        )

        // There is no fee row when prognosesFee is null. Otherwise the amount is shown only if
        // isFeeAmountVisible is true and currencyExchangeFeeAmount is non-null. In every other
        // case the row falls back to the noFee text.
        input.prognosesFee?.let { fee ->
            val valueLabel =
                if (fee.isFeeAmountVisible) fee.currencyExchangeFeeAmount?.let { MoneyOptionsMapper.toLabel(it) } else null

            val messageText = valueLabel ?: Translations.TransferTranslations.feeTexts.noFee
            list.add(
                MultiTitleRow(
                    exchangeTexts.transactionTexts.notificationTexts,
                    messageText
                )
            )
        }

        // toList copies the rows, so the model does not share the local mutable list. The single
        // Proceed button is the action that CurrencyExchangeSummaryPresenter.createSummary reacts
        // to.
        return ProcessSummaryModel(
            header = exchangeTexts.transactionTexts.dialogTexts,
            destinationDetails = ProcessSummaryModel.SummaryListModel(
                exchangeTexts.transactionTexts.destinationAccountHeader,
                exchangeTexts.transactionTexts.destinationAccountEmptyPlaceholder,
                list = list.toList()
            ),
            actions = listOf(
                Button(
                    style = Button.ButtonStyle.primary(),
                    text = exchangeTexts.transactionTexts.buyInputHeader,
                    action = SummaryActionBase.Proceed
                )
            )
        )
    }
}

/** The account row under the names the summary gives its parts: the product, its funds and its number. */
private fun MultiTitleRow(caption: RichText, body: RichText, supplement: RichText, supplementSecond: RichText) =
    MultiTitleRow(caption, body, subtitle = supplement, description = supplementSecond)
