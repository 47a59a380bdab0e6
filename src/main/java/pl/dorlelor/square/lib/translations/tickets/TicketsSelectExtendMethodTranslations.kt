/*
 * Supplies the Polish texts for the drawer that offers ways to extend a ticket, under the name
 * tickets.tickets_select_extend_method. Four accessors read flat keys from a single JSON object
 * through parseOrFallback with TranslationResolver. Four one-line aliases return the same texts
 * under other names.
 */
package pl.dorlelor.square.lib.translations.tickets

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class TicketsSelectExtendMethodTranslations(override val parent: TranslationNode) : TranslationMap {
    private val translationKey = "tickets.tickets_select_extend_method"

    override val name: String
        get() = translationKey

    // The drawer's texts under the names the extend method mapper reads: title and description head the
    // drawer, buy-new is the button shown when a new ticket may be bought, choose-inactive the other one.
    fun headerTitle(): RichText = title()
    fun headerHint(): RichText = description()
    fun extendButtonLabel(): RichText = buyNewTicketButton()
    fun continueWithoutExtendButtonLabel(): RichText = selectTicketFromInactiveButton()

    /**
     * Resolves buy_new_ticket_button. extendButtonLabel returns this same text, so changing this
     * key changes both.
     */
    fun buyNewTicketButton(): RichText {
        return parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "buy_new_ticket_button",
            ),
        )
    }

    fun description(): RichText {
        return parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "description",
            ),
        )
    }

    /**
     * Resolves select_ticket_from_inactive_button, the text that continueWithoutExtendButtonLabel
     * returns.
     */
    fun selectTicketFromInactiveButton(): RichText {
        return parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "select_ticket_from_inactive_button",
            ),
        )
    }

    fun title(): RichText {
        return parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "title",
            ),
        )
    }

    /**
     * One flat JSON object with no nested sections, so every key is requested with this map as
     * context.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
      {
        "title": "Przedłuż bilet",
        "description": "Jeśli przedłużysz bilet, nie musisz go ponownie kasować.",
        "buy_new_ticket_button": "Kup nowy bilet",
        "select_ticket_from_inactive_button": "Wybierz bilet z nieskasowanych"
      }""".trimIndent(),
    )
}
