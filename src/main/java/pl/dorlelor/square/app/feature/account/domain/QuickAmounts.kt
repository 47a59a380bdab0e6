/*
 * Holds one process-wide, mutable list of quick amounts that falls back to 1, 5 and 10 PLN
 * whenever the stored list is empty.
 */
package pl.dorlelor.square.app.feature.account.domain

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money

object QuickAmounts {

    private val defaultAmounts = listOf(
        Money.ofString("1", Currency.pln),
        Money.ofString("5", Currency.pln),
        Money.ofString("10", Currency.pln),
    )

    private var _amounts: List<Money> = defaultAmounts
        set(items) {
            field = items
        }
        get() {
            // An empty list is still stored, so after amounts = emptyList() every read returns the
            // three defaults.
            return field.ifEmpty { defaultAmounts }
        }

    var amounts: List<Money>
        get()  = _amounts
        set(items) {
            _amounts = items
        }
}
