/*
 * Exposes the Polish text for the AIS consent details screen as typed properties, with the JSON in
 * translations as the source. Each RichText property builds a SimpleRequest from this node and a
 * JSON key, then passes it to parseOrFallback with TranslationResolver. The nested status and
 * permissions objects are child NamedTranslationNode classes. Each child takes this map as parent
 * and uses the JSON object key as its name, so parent and name together point at the nested entry.
 * History strings that need a day count are methods that pass the count in as a plain-text
 * parameter.
 */
package pl.dorlelor.square.lib.translations.settings

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root node of this screen's tree; every nested class below reaches it through its parent
 * reference.
 */
class ThirdPartyConsentsAisDetailsTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "settings.consents_third_party_ais_details"

    /**
     * Only a "pl" entry exists. Every key used by the getters below, including those inside status
     * and permissions, must exist in this JSON.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "screen_title": "Szczegóły zgody (AIS)",
  "header": "Podstawowe informacje",
  "authorized_entity": "Upoważniony podmiot",
  "status_caption": "Status",
  "status": {
    "active": "Aktywna",
    "inactive": "Nieaktywna"
  },
  "date": "Data udzielenia zgody",
  "active_to": "Aktywna do",
  "granted_by": "Udzielona przez",
  "accounts_title": "Dotyczy rachunku",
  "permissions": {
    "title": "Zakres uprawnień",
    "header_first_column": "Dostęp do/Typ zgody",
    "header_second_column": "Zakres historii",
    "usage_single": "jednorazowa",
    "usage_multiple": "wielokrotna",
    "history_nothing": "-",
    "history_day": "{{days}} dzień",
    "history_days": "{{days}} dni",
    "history_day_back": "{{days}} dzień wstecz",
    "history_days_back": "{{days}} dni wstecz"
  }
}""",
    )

    /**
     * A get() body, so the request is built and parsed again on every access rather than stored.
     */
    val screenTitle: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "screen_title"))
    val header: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "header"))
    val authorizedEntity: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "authorized_entity"))
    val statusCaption: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "status_caption"))
    /**
     * lazy creates the child once, on first use, and returns the same instance afterwards; the
     * child gets this map as its parent.
     */
    private val statusLazy by lazy { AisStatusTranslations(this) }
    val status: AisStatusTranslations
        get() = statusLazy
    val date: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "date"))
    val activeTo: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "active_to"))
    val grantedBy: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "granted_by"))
    val accountsTitle: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "accounts_title"))
    private val permissionsLazy by lazy { AisPermissionsTranslations(this) }
    val permissions: AisPermissionsTranslations
        get() = permissionsLazy

    /**
     * name repeats the JSON key "status", under which the active and inactive strings sit.
     */
    class AisStatusTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "status"
        val active: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "active"))
        val inactive: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "inactive"))
    }


    /**
     * Mirrors the "permissions" JSON object; its name must stay equal to that key.
     */
    class AisPermissionsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "permissions"
        val title: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))
        val headerFirstColumn: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "header_first_column"))
        val headerSecondColumn: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "header_second_column"))
        val usageSingle: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "usage_single"))
        val usageMultiple: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "usage_multiple"))
        /**
         * history_nothing is the literal "-" and takes no parameter.
         */
        val historyNothing: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "history_nothing"))
        /**
         * Passes days as a plain-text node under the key "days", matching the {{days}}
         * placeholder, so that key must not change. Nothing here picks singular or plural: the
         * caller chooses historyDay ("{{days}} dzień") or historyDays ("{{days}} dni"), for
         * example historyDay("1") versus historyDays("5"). toString on a String returns the same
         * string.
         */
        fun historyDay(
            days: String,
        ): RichText = parseOrFallback(
            TranslationResolver,
            SimpleRequest(
                this,
                "history_day",
                mapOf(
                    "days" to TextNodeFactory.createPlainText(days.toString()),
                ),
            ),
        )
        fun historyDays(
            days: String,
        ): RichText = parseOrFallback(
            TranslationResolver,
            SimpleRequest(
                this,
                "history_days",
                mapOf(
                    "days" to TextNodeFactory.createPlainText(days.toString()),
                ),
            ),
        )
        /**
         * Works like historyDay but reads the "wstecz" variants; the caller again chooses between
         * historyDayBack and historyDaysBack.
         */
        fun historyDayBack(
            days: String,
        ): RichText = parseOrFallback(
            TranslationResolver,
            SimpleRequest(
                this,
                "history_day_back",
                mapOf(
                    "days" to TextNodeFactory.createPlainText(days.toString()),
                ),
            ),
        )
        fun historyDaysBack(
            days: String,
        ): RichText = parseOrFallback(
            TranslationResolver,
            SimpleRequest(
                this,
                "history_days_back",
                mapOf(
                    "days" to TextNodeFactory.createPlainText(days.toString()),
                ),
            ),
        )
    }

}
