/*
 * Checks the rows that OrderSummaryMapper builds from a registered order response. The order
 * helper fixes an order of 100 EUR for 432.10 PLN at 4.321, and varies only the direction, the fee
 * forecast and whether both accounts are present. Every row is a MultiTitleRow. With both accounts
 * and a fee forecast there are eight rows: the two amounts first, then the two accounts in the
 * direction's order, then the rate line, with the fee row last.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.order.summary

import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.currencyexchange.model.ExchangeDirection
import pl.dorlelor.square.app.feature.currencyexchange.model.NotificationMethod
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterOrderResponse
import pl.dorlelor.square.app.feature.payments.transfers.info.PrognosesFee
import pl.dorlelor.square.app.widget.RichText.Segment
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

/** Currency exchange order summary: rows by direction (which account is debited first), the rate line, the fee row. */
class OrderSummaryMapperTest {

    private val pln = BaseProduct("1", "Konto PLN", accountNumber = AccountNumber(null, "11"), availableBalance = Money.ofStrings("1000.00", "PLN"))
    /**
     * This account is co-owned, so its row is the one that shows a badge.
     */
    private val eur = BaseProduct("2", "Konto EUR", accountNumber = AccountNumber(null, "22"), availableBalance = Money.ofStrings("50.00", "EUR"), isCoowner = true)

    /**
     * Setting products to false drops both accounts together; the notification methods and the
     * expiry date are not asserted.
     */
    private fun order(direction: ExchangeDirection, fee: PrognosesFee?, products: Boolean = true) = RegisterOrderResponse(
        "t1", direction, pln.takeIf { products }, eur.takeIf { products }, Amount.parse("4.321"), LocalDate(2027, 3, 31),
        listOf(NotificationMethod.NOTIFICATION_PUSH, NotificationMethod.NOTIFICATION_SMS), Money.ofStrings("100.00", "EUR"),
        Money.ofStrings("432.10", "PLN"), fee,
    )
    private fun rows(order: RegisterOrderResponse) = OrderSummaryMapper.buildSummary(order).summary.items.map { it as MultiTitleRow }
    /**
     * A title with a badge is a combined segment, so the account name is its first part; a plain
     * title is read whole.
     */
    private fun label(row: MultiTitleRow) = (row.title.segment as? Segment.Combined)?.segments?.first()?.text ?: row.title.text
    private fun money(value: String, currency: String) = MoneyOptionsMapper.toLabel(Money.ofStrings(value, currency)).text

    @Test
    fun directionOrdersTheAccountsAndFeeRowFollowsTheForecast() {
        val texts = Translations.CurrencyExchangeTranslations.orderSummary.transactionTexts
        val buy = rows(order(ExchangeDirection.BUY, PrognosesFee(isFeeAmountVisible = true, currencyExchangeFeeAmount = Money.ofStrings("5.00", "PLN"))))
        assertEquals(8, buy.size)
        // The first row's caption is the rate header, which differs between buying and selling.
        assertEquals(texts.currentExchangeRateHeader.text, buy[0].caption?.text)
        // Rows 0 and 1 show the base total, then the quote total.
        assertEquals(listOf(money("100.00", "EUR"), money("432.10", "PLN")), buy.take(2).map { it.title.text })
        // buying: the foreign currency account first, with its co-owner badge
        assertEquals("Konto EUR", label(buy[2]))
        assertEquals(true, (buy[2].title.segment as Segment.Combined).segments.last() is Segment.Badge)
        // An account row's subtitle is that account's available balance.
        assertEquals(money("50.00", "EUR"), buy[2].subtitle?.text)
        assertEquals("Konto PLN", label(buy[3]))
        assertEquals(false, (buy[3].title.segment as? Segment.Combined)?.segments?.last() is Segment.Badge) // each row its own badge
        // 4.321 is shown per one EUR with four decimals.
        assertEquals("1 EUR = 4,3210 PLN", buy[4].title.text)
        // A visible fee forecast puts its amount, 5.00 PLN, in the last row.
        assertEquals(money("5.00", "PLN"), buy[7].title.text)

        // The fee amount is the same, but isFeeAmountVisible is false.
        val sell = rows(order(ExchangeDirection.SELL, PrognosesFee(isFeeAmountVisible = false, currencyExchangeFeeAmount = Money.ofStrings("5.00", "PLN"))))
        assertEquals(texts.sellExchangeRateHeader.text, sell[0].caption?.text)
        assertEquals("Konto PLN", label(sell[2])) // selling: the złoty account first
        assertEquals("Konto EUR", label(sell[3]))
        assertEquals(true, (sell[3].title.segment as Segment.Combined).segments.last() is Segment.Badge)
        // The złoty account row shows its own 1000.00 PLN balance.
        assertEquals(money("1000.00", "PLN"), sell[2].subtitle?.text)
        assertEquals(Translations.TransferTranslations.feeTexts.noFee.text, sell[7].title.text) // fee hidden

        // no products: no account rows; no forecast: no fee row
        val bare = rows(order(ExchangeDirection.BUY, null, products = false))
        // Eight rows minus the two account rows and the fee row leaves five.
        assertEquals(5, bare.size)
        // With the account rows gone, the rate line moves from index 4 to index 2.
        assertEquals("1 EUR = 4,3210 PLN", bare[2].title.text)
    }
}
