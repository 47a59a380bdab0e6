/*
 * Supplies the parking history list's texts. Titles and empty-list messages come from plain keys.
 * parkingZone and plateAndName fill the {{...}} slots in their templates with caller strings, each
 * wrapped by TextNodeFactory.createPlainText. A lazily created search child covers the search
 * field and the filter button. Property aliases send the matching request again on every read.
 */
package pl.dorlelor.square.lib.translations.parking

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ParkingHistoryTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Lets callers write history() on the node and get back this same object; no new node is made.
     */
    operator fun invoke() = this
    override val name: String = "parking.history"

    val search: SearchTranslations by lazy { SearchTranslations(this) }

    /**
     * Backs emptyHistory. The with-filters variant below backs emptySearchResults, so the list
     * gets one text or the other depending on which property it reads.
     */
    fun emptyHistoryText(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "empty_history_text"))

    fun emptyHistoryTextWithFilters(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "empty_history_text_with_filters"))

    /** The two empty-list texts under the names the history list reads them by. */
    val emptyHistory: RichText get() = emptyHistoryText()
    val emptySearchResults: RichText get() = emptyHistoryTextWithFilters()

    /**
     * The pl template is "{{city}}, {{zone}}", and the map keys carry those slot names. For
     * example, parkingZone("Kraków", "A") fills it as "Kraków, A".
     */
    fun parkingZone(city: String, zone: String): RichText =
        TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                this,
                "parking_zone",
                mapOf(
                    "city" to TextNodeFactory.createPlainText(city),
                    "zone" to TextNodeFactory.createPlainText(zone)
                ))
        )

    /**
     * The name argument comes first, but the template is "{{plateNumber}} - ({{name}})". So for
     * name "Work" and plate "WA 1234", the plate leads: "WA 1234 - (Work)". The key "plateNumber"
     * must keep its exact spelling to match the slot.
     */
    fun plateAndName(name: String, plateNumber: String): RichText =
        TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                this,
                "plate_and_name",
                mapOf(
                    "name" to TextNodeFactory.createPlainText(name),
                    "plateNumber" to TextNodeFactory.createPlainText(plateNumber)
                ))
        )

    fun title(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    /**
     * This child has this map as its parent and the name "search", which matches the nested
     * "search" object in the bundle.
     */
    class SearchTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "search"

        fun filterTitle(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "filter_title"))

        fun inputTitle(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "input_title"))

        /** The search field's label and the filter button's text, as the history list reads them. */
        val label: RichText get() = inputTitle()
        val filterButtonText: RichText get() = filterTitle()
    }

    /**
     * The bundle's "search" object holds the child's keys. The top-level templates carry the
     * {{...}} slots that parkingZone and plateAndName fill.
     */
    override val translations: Map<String, String> = mapOf("pl" to  "{\n  \"title\": \"Historia\",\n  \"empty_history_header\": \"Historia\",\n  \"empty_history_text\": \"Nie wykona\u0142e\u015b jeszcze \u017cadnych parkowa\u0144.\",\n  \"empty_history_text_with_filters\": \"Brak wynik\u00f3w dla tej frazy\",\n  \"plate_and_name\" : \"{{plateNumber}} - ({{name}})\",\n  \"parking_zone\" : \"{{city}}, {{zone}}\",\n  \"search\" : {\n    \"filter_title\": \"Filtruj\",\n    \"filter_change_title\": \"Zmie\u0144 filtry\",\n    \"filter_clear_title\": \"Wyczy\u015b\u0107 filtry\",\n    \"input_title\": \"Szukaj\"\n  }\n}")
}
