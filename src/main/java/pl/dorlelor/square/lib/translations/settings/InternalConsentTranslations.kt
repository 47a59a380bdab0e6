/*
 * Holds the Polish texts for a consent list screen and a consent details screen, and exposes them
 * as a tree of translation nodes. Each nested class stands for one JSON object: its name matches
 * the object's key, and parent links it to the object above. Its accessors therefore ask for keys
 * relative to that position. Fixed texts are parsed by parseOrFallback with RichTranslationParser
 * each time they are read, parameterised texts fill {{date}} with plain text, and the Values nodes
 * look up keys chosen at run time through TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.settings

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root node of the tree. Every nested node reaches this map by following parent links back to this
 * instance.
 */
class InternalConsentTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Dotted identifier of the whole map. The child nodes use single-segment names that match the
     * JSON object keys below.
     */
    override val name = "settings.internal_consent"
    /**
     * Only the "pl" entry exists, so no other language has text in this map. trimIndent removes
     * the shared leading indentation of the raw string, which leaves the JSON meaning unchanged
     * because whitespace between tokens does not count.
     */
    override val translations = mapOf("pl" to """
    {
      "list": {
        "title": "Zgody udzielone dla Acme Finance",
        "info_section": {
          "header": "Zgody na dostęp do informacji o rachunku (AIS)",
          "description": "Zgoda na dostęp do informacji o rachunku (AIS) umożliwi nam pobieranie danych o Twoich rachunkach w innych bankach. Są to przede wszystkim informacje dotyczące salda lub historii transakcji.",
          "picker_title": "Upoważniony podmiot",
          "picker_all": "Wszystkie"
        },
        "consents_section": {
          "header": "Lista udzielonych zgód",
          "status": {
            "active": "Aktywna",
            "inactive": "Nieaktywna"
          },
          "active_until": "Aktywna do: {{date}}",
          "days_left": "{{days}} dni",
          "empty_filtered": "Dla wybranego zakresu nie posiadasz żadnych udzielonych zgód.",
          "empty_no_consents": "Nie posiadasz jeszcze żadnych udzielonych zgód."
        }
      },
      "details": {
        "title": "Szczegóły zgody (AIS)",
        "revoke": "Odwołaj",
        "info_section_header": "Podstawowe informacje",
        "entity": "Upoważniony podmiot",
        "entity_value": "Acme Finance",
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
        "type": {
          "title": "Typ zgody",
          "values": {
            "SINGLE": "Jednorazowa",
            "MULTI": "Wielorazowa"
          }
        },
        "history_range": {
          "title": "Zakres historii",
          "values": {
            "MONTH_12": "12 miesięcy",
            "YEAR_4": "4 lata"
          }
        },
        "accounts_header": "Dotyczy rachunku"
      }
    }
    """.trimIndent())

    /**
     * lazy builds each section once, on first access, and returns the same instance afterwards.
     * Accessors inside a section still parse their text on every read.
     */
    val list by lazy { ListSection(this) }
    val details by lazy { Details(this) }

    class ListSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "list"
        /**
         * This is a getter, not a stored value, so each read calls parseOrFallback again and
         * returns a new RichText.
         */
        val title get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "title"))
        val infoSection by lazy { InfoSection(this) }
        val consentsSection by lazy { ConsentsSection(this) }

        /** The list's title and its entity picker (the info section's picker texts) under the list presenter's names. */
        fun title() = title
        /**
         * Returns the InfoSection node itself, whose label() and allOption() provide the picker
         * texts.
         */
        fun entityPicker() = infoSection

        class InfoSection(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "info_section"
            val header get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "header"))
            val description get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "description"))
            val pickerTitle get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "picker_title"))
            val pickerAll get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "picker_all"))
            /**
             * label() and allOption() are aliases for pickerTitle and pickerAll, so both pairs
             * read the same keys, picker_title and picker_all.
             */
            fun label() = pickerTitle
            fun allOption() = pickerAll
        }

        class ConsentsSection(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "consents_section"
            val header get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "header"))
            val status by lazy { Status(this) }
            /**
             * There are two empty-state texts: empty_filtered covers a selected range with no
             * consents, and empty_no_consents covers having none at all.
             */
            val emptyFiltered get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "empty_filtered"))
            val emptyNoConsents get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "empty_no_consents"))

            /**
             * Fills the {{date}} placeholder of active_until. The given date string is wrapped by
             * createPlainText and passed under the parameter name "date", so the result is the
             * active_until text with the caller's date in place of the placeholder.
             */
            fun getActiveUntil(date: String): RichText {
                return parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "active_until", mapOf(
                    "date" to createPlainText(date.toString())
                )))
            }

            /**
             * Row status labels for the list, stored under the lowercase keys active and inactive.
             * This differs from details.status.values, whose uppercase keys are chosen by the
             * caller.
             */
            class Status(override val parent: TranslationNode) : NamedTranslationNode {
                override val name = "status"
                val active get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "active"))
                val inactive get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "inactive"))
            }
        }
    }

    class Details(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * invoke returns the node itself, so details() and details give the same lazily created
         * instance.
         */
        operator fun invoke() = this
        override val name = "details"

        val title get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "title"))
        /**
         * Here active_until has no placeholder and serves as a bare label. getActiveUntilDate
         * below reads active_until_date, which does contain {{date}}.
         */
        val activeUntil get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "active_until"))
        val revoke get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "revoke"))
        val infoSectionHeader get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "info_section_header"))
        val entity get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "entity"))
        val entityValue get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "entity_value"))
        val status by lazy { Status(this) }
        val type by lazy { Type(this) }
        val historyRange by lazy { HistoryRange(this) }
        val accountsHeader get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "accounts_header"))
        /**
         * Follows the same pattern as ConsentsSection.getActiveUntil, but uses the key
         * active_until_date of this node.
         */
        fun getActiveUntilDate(date: String): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "active_until_date", mapOf(
            "date" to createPlainText(date.toString()))))
        val dateGranted get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "date_granted"))

        class Status(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "status"
            val title get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "title"))
            val values by lazy { Values(this) }

            // The keys under this node are not fixed; translate takes the key from the caller. For
            // example, translate("ACTIVE") asks for values.ACTIVE, which the JSON gives as
            // Aktywna, and translate("INACTIVE") gives Nieaktywna.
            class Values(override val parent: TranslationNode) : NamedTranslationNode {
                override val name = "values"
                /**
                 * Uses TranslationResolver rather than RichTranslationParser, and params maps
                 * plain strings instead of RichText. None of the JSON values under these nodes has
                 * a placeholder, so the default empty map is enough for them.
                 */
                fun translate(key: String, params: Map<String, String> = emptyMap()): RichText {
                    return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, key, params))
                }
            }
        }

        class Type(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "type"
            val title get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "title"))
            val values by lazy { Values(this) }

            /**
             * Same run-time lookup as Status.Values, but here the JSON keys are SINGLE and MULTI.
             */
            class Values(override val parent: TranslationNode) : NamedTranslationNode {
                override val name = "values"
                fun translate(key: String, params: Map<String, String> = emptyMap()): RichText {
                    return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, key, params))
                }
            }
        }

        class HistoryRange(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "history_range"
            val title get() = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "title"))
            val values by lazy { Values(this) }

            /**
             * The keys here are MONTH_12 and YEAR_4. The three Values classes differ only in the
             * parent they are attached to, and that parent decides which JSON object the key is
             * looked up in.
             */
            class Values(override val parent: TranslationNode) : NamedTranslationNode {
                override val name = "values"
                fun translate(key: String, params: Map<String, String> = emptyMap()): RichText {
                    return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, key, params))
                }
            }
        }
    }
}
