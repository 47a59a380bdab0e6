/*
 * Exposes the Polish texts of the ticket-service status screen as one flat node: the JSON has no
 * nested objects, so every property passes this map itself with a top-level key to parseOrFallback
 * through TranslationResolver. Nothing is cached, and each read builds a new request.
 */
package pl.dorlelor.square.lib.translations.tickets

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class TicketsStatus(
    override val parent: TranslationNode
) : TranslationMap {
    /**
     * Lets callers write ticketsStatus() and get this same instance back, not a copy.
     */
    operator fun invoke() = this
    override val name = "tickets.tickets_status"

    // Bundled source texts as JSON, keyed by language code.
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            |{
            |  "title": "Status usługi",
            |  "header": "Zmień status usługi",
            |  "infotip": "Uwaga, jeśli zmienisz status usługi na nieaktywna nie będziesz mógł kupować biletów.",
            |  "active": "Aktywna",
            |  "deactivated": "Nieaktywna",
            |  "apply_button": "Zatwierdź",
            |  "resign_button": "Zrezygnuj"
            |}""".trimMargin(),
    )

    /**
     * Keys such as title and apply_button must match the JSON entries exactly; this title is a
     * different text from the settings tab titles because the request carries this node.
     */
    val title
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    val header
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
    val infotip
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "infotip"))
    val active
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "active"))
    val deactivated
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "deactivated"))
    val applyButton
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "apply_button"))
    val resignButton
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "resign_button"))
}
