/*
 * Supplies the Polish texts for the top-level tickets screen: its title, the labels of its two
 * tabs and the field names in a ticket tooltip. The root map keeps the JSON under "pl" and lazily
 * creates the tooltip node with itself as parent. Both nodes build a SimpleRequest per key and
 * resolve it with TranslationResolver through parseOrFallback.
 */
package pl.dorlelor.square.lib.translations.tickets

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

public class TicketsTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Returns this same instance, so a call written as tickets() reaches the same object as the
     * plain property reference.
     */
    operator fun invoke() = this
    public override val name: String = "tickets.tickets"

    /**
     * Built on first read and then reused. Its name, "ticket_tooltip", is the JSON object that
     * holds the issuer and additional info keys.
     */
    public val ticketTooltip: TicketTooltipTranslations by lazy { TicketTooltipTranslations(parent = this) }

    public override val translations: Map<String, String> = mapOf("pl" to /* language=JSON */"""
        |{
        |  "tickets_settings_tab": "Ustawienia",
        |  "tickets_tickets_tab": "Bilety",
        |  "title": "Bilety",
        |  "ticket_tooltip": {
        |    "issuer": "Wystawca",
        |    "additional_info": "Dodatkowe informacje"
        |  }
        |}
    """.trimMargin())

    public fun getTicketsSettingsTab(): RichText = parseOrFallback(parser = TranslationResolver, request =
            TranslationRequest.SimpleRequest(context = this,
            key = "tickets_settings_tab"))

    public fun getTicketsTicketsTab(): RichText = parseOrFallback(parser = TranslationResolver, request =
            TranslationRequest.SimpleRequest(context = this,
            key = "tickets_tickets_tab"))

    /**
     * The title key holds the same text as tickets_tickets_tab in the JSON, but the two are
     * separate keys and can be changed independently.
     */
    public fun getTitle(): RichText = parseOrFallback(parser = TranslationResolver, request =
            TranslationRequest.SimpleRequest(context = this,
            key = "title"))

    /** The list screen's title, as the tickets list view model reads it (listScreen().header()). */
    fun header(): RichText = getTitle()

    /**
     * Holds the labels for a ticket's issuer and additional information. Lookups pass this node as
     * context, not the root map.
     */
    public class TicketTooltipTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        public override val name: String = "ticket_tooltip"

        public fun getAdditionalInfo(): RichText = parseOrFallback(parser = TranslationResolver, request =
                TranslationRequest.SimpleRequest(context = this,
                key = "additional_info"))

        public fun getIssuer(): RichText = parseOrFallback(parser = TranslationResolver, request =
                TranslationRequest.SimpleRequest(context = this,
                key = "issuer"))
    }
}
