/*
 * Supplies the Polish title and message of the currency exchange working hours prompt. The opening
 * hours are fixed text inside the message, not values passed in, so changing them means editing
 * the JSON. Both accessors resolve their key through parseOrFallback and TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.currencyExchange

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class WorkingHoursPrompt(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name: String = "currency_exchange.working_hours_prompt"

    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "message": "Zapraszamy od poniedziałku do piątku w godzinach 9:00 - 17:00. Poza godzinami pracy kantoru możesz złożyć zlecenie lub ustawić powiadomienie.",
              "title": "Godziny pracy kantoru"
            }
        """.trimIndent()
    )

    /**
     * Each call builds a new request and resolves it again.
     */
    fun message(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))

    fun title(): RichText =
        parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
}
