package pl.dorlelor.square.app.feature.payments.basket.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.payments.basket.presentation.bridges.BasketBridge
import pl.dorlelor.square.app.widget.RichText

/**
 * Keeps the basket title and total amount in step with the bridge's item list.
 */
class BasketTotalPresenter(
    private val accountBridge: BasketBridge,
    scopeProvider: ChangeNotifier
) {

    init {
        // Each change notification starts a new collection in the scope it passes; an earlier
        // collection stops only when its own scope is cancelled.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        accountBridge.items.asFlow().onEach { items ->
            val amount = items
                .fold(Amount.zero()) { amount, item ->
                    amount.subtract(item.transferAmount.amount)
                }

            val iconRowItem = RowMapper.createRow(
                icon = accountBridge.domain.icon,
                imageDescription = accountBridge.domain.imageDescription,
                enableUnreadIndicator = true,
            )

            // With items, the title is the icon followed by the count, e.g. three items give icon
            // " (3)"; with none it is the icon row alone.
            when (items.isNotEmpty()) {
                true -> {
                    val segments = buildList {
                        add(iconRowItem.segment)
                        add(createPlainText(" (").segment)
                        add(createPlainText(items.size.toString()).segment)
                        add(createPlainText(")").segment)
                    }
                    accountBridge.summary.title.writeCurrent(
                        RichText(
                            // A single segment is used directly, several are wrapped together
                            if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments),
                            "no-tag",
                        )
                    )
                }

                else -> {
                    accountBridge.summary.title.writeCurrent(iconRowItem)
                }
            }

            accountBridge.summary.totalAmount.writeCurrent(
                MoneyOptionsMapper.toLabel(Money.of(amount, Currency.defaultCurrency()))
            )

        }.launchIn(scope)
    }
}
