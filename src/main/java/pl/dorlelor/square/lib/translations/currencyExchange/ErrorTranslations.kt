/*
 * Builds the error text that states the range an expected rate must fall within. It fills the two
 * placeholders of the bundled template with bounds the caller passes in, and resolves the text
 * through TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.currencyExchange

import pl.dorlelor.square.app.common.util.toTextNode
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ErrorTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    operator fun invoke() = this
    override val name = "currency_exchange.errors"

    // Bundled texts keyed by language code, stored as JSON.
    override val translations: Map<String, String> = mapOf(
        "pl" to "{\n  \"field_expected_rate_incorrect_value\": \"Kurs mo\u017cesz zarezerwowa\u0107 w przedziale od {{minAmount}} do {{maxAmount}}.\"\n}",
    )

    /**
     * maxAmount comes first even though the text names min before max, so positional callers must
     * keep that order; with minAmount = "4.10" and maxAmount = "4.50", the result reads "…od 4.10
     * do 4.50."
     */
    fun fieldExpectedRateIncorrectValue(
        maxAmount: String,
        minAmount: String,
    ): RichText {
        return parseOrFallback(
            TranslationResolver,
            SimpleRequest(
                context = this,
                key = "field_expected_rate_incorrect_value",
                params =
                    mapOf(
                        "maxAmount" to maxAmount.toString().toTextNode(),
                        "minAmount" to minAmount.toString().toTextNode(),
                    ),
            ),
        )
    }
}
