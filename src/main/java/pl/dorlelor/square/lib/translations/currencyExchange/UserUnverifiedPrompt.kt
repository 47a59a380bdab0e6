/*
 * Supplies the Polish title and message of the prompt telling a user that their data must be
 * confirmed at the bank before the currency exchange can be used fully. Both accessors resolve one
 * key of the "pl" JSON through parseOrFallback and TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.currencyExchange

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class UserUnverifiedPrompt(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name: String = "currency_exchange.user_unverified_prompt"

    /**
     * The message holds JSON \n escapes; the raw string keeps them as backslash-n, so the line
     * breaks appear only once the JSON is parsed.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "message": "W tej chwili nie możesz w pełni korzystać z kantoru ponieważ Twoje dane wymagają potwierdzenia w banku. \nProsimy zrób to w jednym z naszych oddziałów.\nNastępnie aktywuj kantor w bankowości internetowej lub mobilnej.",
              "title": "Potwierdź swoje dane"
            }
        """.trimIndent()
    )

    fun message(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))

    fun title(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
}
