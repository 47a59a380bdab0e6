/*
 * Recomputes the quantity, the total price and the plus/minus button states on each change of the
 * quantity input text. Each value first sets the quantity holder, then derives the price from that
 * holder, then enables each button by comparing the entered quantity with the bounds.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.read
import pl.dorlelor.square.app.common.domain.write
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ScopeProvider
import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction

class TicketQuantityPrice(
    scopeProvider: ScopeProvider,
    private val input: FormBridge,
    private val minQuantity: Int,
    private val maxQuantity: Int,
    private val minusButton: TextAction,
    private val plusButton: TextAction,
    private val actualQuantity: StateHolder<Int>,
    private val actualPrice: StateHolder<RichText>,
    private val ticketPrice: Money,
) {

    init {
        scopeProvider.attach(this::attach)
    }

    private fun attach(scope: CoroutineScope) {
        input.modelTextSource
            .asFlow()
            .onEach {
                // Text that is not a whole number gives null, stored as quantity 1 but compared to
                // the bounds as 0; e.g. empty text with bounds 1..10 gives the price for 1, minus
                // disabled and plus enabled.
                val quantity = (it as String).toIntOrNull()

                actualQuantity.write(quantity ?: 1)
                // Must follow the write above, because formatPrice reads the quantity back from
                // that holder.
                actualPrice.write(
                    formatPrice(),
                )
                minusButton.isEnabled.write((quantity ?: 0) > minQuantity)
                plusButton.isEnabled.write((quantity ?: 0) < maxQuantity)

            }
            .launchIn(scope)
    }

    private fun formatPrice(): RichText {
        // E.g. a price of 3.40 times quantity 3 gives 10.20 at scale 2, shown in PLN with every
        // dot turned into a comma.
        val totalPrice = ticketPrice.amount
            .multiplyByDouble(actualQuantity.read().toDouble()).withScale(2)

        val totalPriceFormatted = Money.of(
            totalPrice,
            Currency.pln()
        ).toString().replace('.', ',')

        return totalPriceFormatted.createText()
    }
}
