package pl.dorlelor.square.app.feature.currencyexchange.presentation

import pl.dorlelor.square.app.common.presentation.uitl.form.MappedIdMatcher

/**
 * Form containing inputs amount for currency exchange
 * There are only two possible inputs
 * Once direction is selected matching ids are mapped to its correct form counterpart
 */
internal class ExchangeDirectionForm(
    isBuying: Boolean
) : MappedIdMatcher(
    buildDirectionMap(isBuying)
) {
    companion object {
        // Creates aware of the current buy or sell case mapping between form and its result
        private fun buildDirectionMap(isBuying: Boolean): Map<String, String> {
            return buildMap {
                // The two inputs always map to opposite sides. Flipping isBuying swaps them; for
                // example, when selling, base_amount becomes the buy side.
                if (isBuying) {
                    put("quote_amount", "buy")
                    put("base_amount", "sell")
                } else {
                    put("quote_amount", "sell")
                    put("base_amount", "buy")
                }
            }
        }
    }

}

/** The amount field a notification was entered in, under the name the notification form gives it. */
typealias AmountField = CurrencyExchangeField
