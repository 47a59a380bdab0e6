/*
 * Supplies the Polish text for the CAF consent details screen. The text is held as JSON in
 * translations and read through properties, each of which sends a SimpleRequest with this node and
 * a key to parseOrFallback. Nested JSON objects become child node classes, created lazily with
 * this map as their parent. Unlike the fixed-key getters, status values are fetched by a key the
 * caller supplies, through RichTranslationParser, so the caller decides which keys are used.
 */
package pl.dorlelor.square.lib.translations.settings

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ThirdPartyConsentsCafDetailsTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "settings.consents_third_party_caf_details"

    /**
     * The status value keys are upper-case ("ACTIVE", "INACTIVE"), unlike the lower-case keys
     * elsewhere; callers of translate pass them as written here.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "title": "Szczegóły zgody (CAF)",
  "revoke": "Odwołaj",
  "info_section_header": "Podstawowe informacje",
  "entity": "Upoważniony podmiot",
  "status": {
    "title": "Status",
    "values": {
      "ACTIVE": "Aktywna",
      "INACTIVE": "Nieaktywna"
    }
  },
  "date_granted": "Data udzielenia zgody",
  "active_until_date": "Aktywna do {{date}}",
  "active_until": "Aktywna do",
  "days_left": "{{days}} dni",
  "owner_header": "Udzielona przez",
  "accounts_header": "Dotyczy rachunku"
}""",
    )

    val title: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))
    val revoke: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "revoke"))
    val infoSectionHeader: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "info_section_header"))
    val entity: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "entity"))
    private val statusLazy by lazy { CafStatusTranslations(this) }
    val status: CafStatusTranslations
        get() = statusLazy
    val dateGranted: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "date_granted"))
    /**
     * Fills {{date}} in "Aktywna do {{date}}" through the "date" parameter; activeUntil reads the
     * same words without the placeholder. The date string is inserted as given, so any formatting
     * must happen before the call.
     */
    fun activeUntilDate(
        date: String,
    ): RichText = parseOrFallback(
        TranslationResolver,
        SimpleRequest(
            this,
            "active_until_date",
            mapOf(
                "date" to TextNodeFactory.createPlainText(date.toString()),
            ),
        ),
    )
    val activeUntil: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "active_until"))
    val ownerHeader: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "owner_header"))
    val accountsHeader: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "accounts_header"))

    /**
     * Mirrors the "status" object, which holds a title string and a nested "values" object.
     */
    class CafStatusTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "status"
        val title: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))
        private val valuesLazy by lazy { CafStatusValuesTranslations(this) }
        val values: CafStatusValuesTranslations
            get() = valuesLazy

        // Mirrors the "values" object inside "status". Its entries have no getters and are reached
        // only through translate. translate uses RichTranslationParser instead of
        // TranslationResolver, and params defaults to an empty map when a value has no
        // placeholders.
        class CafStatusValuesTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "values"

            // Looks up a status value by its key (e.g. "ACTIVE").
            fun translate(key: String, params: Map<String, RichText> = emptyMap()): RichText =
                parseOrFallback(RichTranslationParser, SimpleRequest(this, key, params))

        }

    }

}
