/*
 * Provides the Polish text for the list screen of consents granted to third parties, split into an
 * AIS section, a CAF section and consent labels. Each string is a get() property that builds a
 * SimpleRequest from its node and JSON key, then passes it to parseOrFallback with
 * TranslationResolver on every read. The section and consent groups are child NamedTranslationNode
 * classes, each created lazily once with this map as parent, and their names repeat the JSON
 * object keys. The AIS and CAF section classes read the same four keys, so both JSON objects must
 * keep that key set.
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

class ThirdPartyConsentsTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "settings.consents_third_party"

    /**
     * Single "pl" entry. list_title and no_consents_info have identical text in both sections but
     * are looked up separately, so editing one leaves the other unchanged.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "screen_title": "Zgody udzielone podmiotom zewnętrznym",
  "ais_section": {
    "header": "Zgody na dostęp do informacji o rachunku (AIS)",
    "description": "Zgoda na dostęp do informacji o rachunku AIS umożliwia wysłanie informacji dotyczących Twoich rachunków (np. salda, historii transakcji) do wskazanych przez Ciebie banków. Odwołanie zgody możliwe jest w systemie banku, któremu zgoda została udzielona.",
    "list_title": "Lista udzielonych zgód",
    "no_consents_info": "Nie posiadasz jeszcze żadnych udzielonych zgód."
  },
  "caf_section": {
    "header": "Zgody na sprawdzenie dostępności środków na rachunku (CAF)",
    "description": "Usługa potwierdzania dostępności środków na rachunku płatniczym (CAF) polega na potwierdzeniu dostawcy wydającemu karty płatnicze dostępności kwoty niezbędnej do wykonania danej transakcji płatniczej. Jest to zatem usługa, która umożliwia sprawdzenie czy na rachunku bankowym jest wystarczająca kwota niezbędna do wykonania danej płatności kartą.",
    "list_title": "Lista udzielonych zgód",
    "no_consents_info": "Nie posiadasz jeszcze żadnych udzielonych zgód."
  },
  "consent": {
    "active_to": "Aktywna do: {{date}}",
    "status": {
      "active": "Aktywna",
      "inactive": "Nieaktywna"
    }
  }
}""",
    )

    val screenTitle: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "screen_title"))
    /**
     * lazy builds each child on first access and keeps it for the life of this map; all three
     * children share this map as parent.
     */
    private val aisSectionLazy by lazy { AisSectionTranslations(this) }
    val aisSection: AisSectionTranslations
        get() = aisSectionLazy
    private val cafSectionLazy by lazy { CafSectionTranslations(this) }
    val cafSection: CafSectionTranslations
        get() = cafSectionLazy
    private val consentLazy by lazy { ConsentTranslations(this) }
    val consent: ConsentTranslations
        get() = consentLazy

    /**
     * name must equal the JSON key "ais_section" for header, description, listTitle and
     * noConsentsInfo to sit under it.
     */
    class AisSectionTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "ais_section"
        val header: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "header"))
        val description: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "description"))
        val listTitle: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "list_title"))
        val noConsentsInfo: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "no_consents_info"))
    }


    /**
     * Same shape as AisSectionTranslations but named "caf_section". Because the two are separate
     * classes, a key added to one JSON object also needs a getter in its own class.
     */
    class CafSectionTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "caf_section"
        val header: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "header"))
        val description: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "description"))
        val listTitle: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "list_title"))
        val noConsentsInfo: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "no_consents_info"))
    }


    /**
     * Mirrors the "consent" object, which holds an expiry text with a date placeholder and a
     * nested status object.
     */
    class ConsentTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "consent"
        /**
         * The date string goes in unchanged as plain text under "date", matching {{date}} in
         * "Aktywna do: {{date}}". Any formatting must therefore happen before the call.
         */
        fun activeTo(
            date: String,
        ): RichText = parseOrFallback(
            TranslationResolver,
            SimpleRequest(
                this,
                "active_to",
                mapOf(
                    "date" to TextNodeFactory.createPlainText(date.toString()),
                ),
            ),
        )
        private val statusLazy by lazy { ConsentStatusTranslations(this) }
        val status: ConsentStatusTranslations
            get() = statusLazy

        /**
         * Sits two levels below the root (consent, then status). Its active and inactive keys have
         * the same names as those in the AIS details status, but they belong to a separate map.
         */
        class ConsentStatusTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "status"
            val active: RichText
                get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "active"))
            val inactive: RichText
                get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "inactive"))
        }

    }

}
