/*
 * Turns the exchange-notifications model into the list section of the TransactionsScreen, with a
 * title, empty-state text and one row per notification. Rows keep the input order and wrap the
 * list in a read-only cell. Each row's labels get the row's zero-based position through
 * withSuffix, and each row keeps its source item as its id.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.notification

import pl.dorlelor.square.app.common.domain.readOnlyCell
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.feature.currencyexchange.model.ExchangeDirection
import pl.dorlelor.square.app.feature.currencyexchange.model.TransactionExchangeNotifications
import pl.dorlelor.square.app.feature.currencyexchange.presentation.TransactionsScreen
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations.CurrencyExchangeTranslations

class NotificationMapper {

    private fun toNotificationItem(
        item: TransactionExchangeNotifications.Item,
        index: Int
    ): TransactionsScreen.TransactionsSection.RateSummaryRow {
        // Keeping the whole item as the row id lets the presenter match rows by transaction id and
        // recover the item from a Placeholder.
        return TransactionsScreen.TransactionsSection.RateSummaryRow(
            id = item,
            header = buildTypeLabel(item.operation, index),
            amountLabel = CurrencyExchangeTranslations.notifications().list().amountLabel().withSuffix(index),
            amount = MoneyOptionsMapper.toLabel(item.baseAmount),
            validUntil = CurrencyExchangeTranslations.notifications().list().expiryLabel(item.expiryDateTime.date.formatDayMonthYear()).withSuffix(index),
        )
    }

    private fun buildTypeLabel(direction: ExchangeDirection, index: Int): RichText {
        // The when is used as an expression, so it must cover every direction; adding a direction
        // requires a matching label branch.
        return when (direction) {
            ExchangeDirection.BUY -> CurrencyExchangeTranslations.notifications().list().buyLabel().withSuffix(index)
            ExchangeDirection.SELL -> CurrencyExchangeTranslations.notifications().list().sellLabel().withSuffix(index)
        }
    }

    fun mapNotifications(input: TransactionExchangeNotifications): TransactionsScreen.TransactionsSection {
        return TransactionsScreen.TransactionsSection(
            header = CurrencyExchangeTranslations.notifications().list().title,
            emptySectionText = CurrencyExchangeTranslations.notifications().list().description(),
            items = readOnlyCell(input.list.mapIndexed { index, notification ->
                toNotificationItem(notification, index)
            })
        )
    }
}
