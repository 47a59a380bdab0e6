/*
 * Serves the Polish texts for the banking-unavailable screens from an inline JSON bundle named
 * banking.unavailable. Each getter wraps this map and one top-level key in a SimpleRequest, hands
 * it to parseOrFallback through TranslationResolver, and returns the resulting RichText.
 */
package pl.dorlelor.square.lib.translations.banking

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class BankingUnavailableTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "banking.unavailable"
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "header": "Drodzy Klienci,\nZmieniamy się dla Was!",
  "header_blik": "Usługa BLIK jest chwilowo niedostępna",
  "close_button_title": "Wyjdź"
}""".trimIndent()
    )

    fun getCloseButtonTitle(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "close_button_title"))

    /**
     * The JSON value carries a \n escape between its two sentences, which a JSON reader turns into
     * a line break, so the header spans two lines.
     */
    fun getHeader(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

    fun getHeaderBlik(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header_blik"))
}
