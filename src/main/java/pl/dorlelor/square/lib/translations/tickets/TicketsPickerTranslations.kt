package pl.dorlelor.square.lib.translations.tickets

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The tickets pickers' texts (tickets.picker): the city list's headers and the merchant rows' label, as the ticket
 * picker mapper reads them. No bundle holds them: each is looked up under its own key, so the server's translations
 * fill them and a missing one shows its key.
 */
class TicketsPickerTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name = "tickets.picker"
    override val translations: Map<String, String> = emptyMap()

    private val cities by lazy { Cities(this) }
    fun cities() = cities

    private val merchants by lazy { Merchants(this) }
    fun merchants() = merchants

    class Cities(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "cities"
        fun selectedCity(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "selected_city"))
        fun allCities(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "all_cities"))
    }

    class Merchants(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "merchants"
        fun item(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "item"))
    }
}
