/*
 * Supplies the Polish texts of the full-screen currency exchange unavailable notice. Three
 * accessors each resolve one key of the single "pl" JSON document through parseOrFallback and
 * TranslationResolver, with this map as the node. None of the keys take placeholders, so the
 * requests carry only the node and the key.
 */
package pl.dorlelor.square.lib.translations.currencyExchange

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class CurrencyExchangeUnavailable(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name: String = "currency_exchange.unavailable"

    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "fullscreen_go_to_dashboard": "Przejdź do pulpitu",
              "fullscreen_message": "Pracujemy nad przywróceniem jego pełnej funkcjonalności",
              "fullscreen_title": "Przepraszamy kantor jest chwilowo niedostępny."
            }
        """.trimIndent()
    )

    /**
     * Each key string must stay in step with the JSON above, since the request carries the key
     * exactly as written.
     */
    fun fullscreenGoToDashboard(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "fullscreen_go_to_dashboard"))

    fun fullscreenMessage(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "fullscreen_message"))

    fun fullscreenTitle(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "fullscreen_title"))
}
