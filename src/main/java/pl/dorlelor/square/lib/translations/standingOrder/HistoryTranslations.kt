/*
 * Supplies the Polish texts of the standing-order history screen from a flat JSON object under the
 * root map "standing_order.history". With no nested objects there are no child nodes. Each
 * property sends its own key together with this root to parseOrFallback through
 * TranslationResolver, and it resolves again on every read.
 */
package pl.dorlelor.square.lib.translations.standingOrder

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class HistoryTranslations(override val parent: TranslationNode): TranslationMap {
    override val name = "standing_order.history"
    /**
     * Five flat keys, each read by exactly one getter below.
     */
    override val translations: Map<String, String> = mapOf("pl" to "{\n  \"date_range\": \"Przedział dat\",\n  \"empty_history\": \"Nie wykonałeś jeszcze żadnych transakcji.\",\n  \"empty_results\": \"Nie znaleźlismy żadnej operacji w tym okresie.\",\n  \"screen_title\": \"Historia zlecenia\",\n  \"settings\": \"Ustawienia historii\"\n}")

    /**
     * The snake_case JSON key is passed verbatim; the camelCase name exists only on the Kotlin
     * side.
     */
    val dateRange: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "date_range"))
    val emptyHistory: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "empty_history"))
    val emptyResults: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "empty_results"))
    val screenTitle: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "screen_title"))
    val settings: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "settings"))
}
