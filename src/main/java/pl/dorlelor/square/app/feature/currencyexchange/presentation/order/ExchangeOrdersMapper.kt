package pl.dorlelor.square.app.feature.currencyexchange.presentation.order

import pl.dorlelor.square.app.common.domain.readOnlyCell
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.DateTimeExtensions
import pl.dorlelor.square.app.feature.currencyexchange.model.ExchangeDirection
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeOrders
import pl.dorlelor.square.app.feature.currencyexchange.presentation.TransactionsScreen
import pl.dorlelor.square.lib.translations.Translations.CurrencyExchangeTranslations

/**
 * The active orders section of the orders tab: one row per order, in the order the list gives them, with the
 * texts of the orders' own section (currency_exchange.orders). Each row's labels carry the row's index.
 */
class ExchangeOrdersMapper {

    fun toOrdersView(exchangeOrderData: TransactionExchangeOrders): TransactionsScreen.TransactionsSection {
        val texts = CurrencyExchangeTranslations.currencyOrders.activeOrdersSection
        return TransactionsScreen.TransactionsSection(
            header = texts.title(),
            emptySectionText = texts.ordersEmpty(),
            items = readOnlyCell(exchangeOrderData.list.mapIndexed { index, order ->
                TransactionsScreen.TransactionsSection.RateSummaryRow(
                    id = order,
                    header = when (order.operation) {
                        ExchangeDirection.BUY -> texts.headerBuy()
                        ExchangeDirection.SELL -> texts.headerSell()
                    }.withSuffix(index),
                    amountLabel = texts.labelAmount().withSuffix(index),
                    amount = MoneyOptionsMapper.toLabel(order.baseAmount),
                    validUntil = texts.labelDate(DateTimeExtensions.toDateText(order.expiryDateTime)).withSuffix(index),
                )
            }),
        )
    }
}
