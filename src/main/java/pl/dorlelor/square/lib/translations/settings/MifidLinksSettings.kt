/*
 * Holds string values for three sections (detail, private and company) in one JSON document and
 * reads them through translation nodes. MifidLinksSettings owns the JSON and the root name, and
 * each section is created lazily with the map as parent. In the JSON, each section's object
 * repeats the same four keys. mifidInfo asks TranslationResolver for a fixed key, while link lets
 * the caller choose the key and pass params and sends the request to RichTranslationParser
 * instead.
 */
package pl.dorlelor.square.lib.translations.settings

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

@Suppress("MemberNameEqualsClassName", "ClassName")
class MifidLinksSettings(
    override val parent: TranslationNode
) : TranslationMap {
    /**
     * Root name for this map; each section's name (detail, private, company) matches one top-level
     * JSON object.
     */
    private val path = "settings.mifid_links"

    /**
     * Each section is created on first access and kept per instance; all three take this map,
     * which holds the JSON, as parent.
     */
    val detailSection: DetailSection by lazy { DetailSection(parent = this) }
    val privateSection: PrivateSection by lazy { PrivateSection(parent = this) }
    val companySection: CompanySection by lazy { CompanySection(parent = this) }

    //region Translations
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            |{
            |  "detail": {
            |    "MIFID_ANNEX": "https://www.retail-lender.example/oddzialy#/placowki",
            |    "MIFID_PROPOSAL_NOT_AVAILABLE": "https://www.retail-lender.example/oddzialy#/placowki",
            |    "MIFID_MISSING_ACCOUNT": "https://www.retail-lender.example/oddzialy#/placowki",
            |    "MIFID_INFO": "https://www.group-lender.example/o-banku/mifid.html"
            |  },
            |  "private": {
            |    "MIFID_ANNEX": "https://www.premium-lender.example/lista-placowek#/placowki",
            |    "MIFID_PROPOSAL_NOT_AVAILABLE": "https://www.premium-lender.example/lista-placowek#/placowki",
            |    "MIFID_MISSING_ACCOUNT": "https://www.premium-lender.example/lista-placowek#/placowki",
            |    "MIFID_INFO": "https://www.group-lender.example/o-banku/mifid.html"
            |  },
            |  "company": {
            |    "MIFID_ANNEX": "https://www.retail-lender.example/firmy/placowki#/placowki",
            |    "MIFID_PROPOSAL_NOT_AVAILABLE": "https://www.retail-lender.example/firmy/placowki#/placowki",
            |    "MIFID_MISSING_ACCOUNT": "https://www.retail-lender.example/firmy/placowki#/placowki",
            |    "MIFID_INFO": "https://www.group-lender.example/o-banku/mifid.html"
            |  }
            |}
            """.trimMargin()
    )

    override val name: String
        get() = path

    //endregion
    class DetailSection(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        private val path = "detail"

        /**
         * A fixed key read through TranslationResolver; link("MIFID_INFO") matches the same JSON
         * entry but goes through RichTranslationParser and can carry params.
         */
        fun mifidInfo(): RichText = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(context = this, key = "MIFID_INFO")
        )
        /**
         * The caller chooses the key, so any string can be sent; only the four keys in the detail
         * object match entries, and anything else is handled by parseOrFallback. params defaults
         * to an empty map and is forwarded in the request.
         */
        fun link(key: String, params: Map<String, String> = emptyMap()): RichText = parseOrFallback(
            RichTranslationParser,
            TranslationRequest.SimpleRequest(
                context = this,
                key = key,
                params = params
            )
        )

        override val name: String
            get() = path
    }

    class PrivateSection(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        private val path = "private"

        /**
         * Same request as DetailSection.mifidInfo, but with this section as context, so it matches
         * the private object.
         */
        fun mifidInfo(): RichText = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(context = this, key = "MIFID_INFO")
        )

        /**
         * Same as DetailSection.link apart from the context, so a key such as MIFID_ANNEX matches
         * the private object's value.
         */
        fun link(key: String, params: Map<String, String> = emptyMap()): RichText = parseOrFallback(
            RichTranslationParser,
            TranslationRequest.SimpleRequest(
                context = this,
                key = key,
                params = params
            )
        )

        override val name: String
            get() = path
    }

    class CompanySection(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        private val path = "company"

        fun mifidInfo(): RichText = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(context = this, key = "MIFID_INFO")
        )

        /**
         * Same as the other two link methods; with this node as context, the key matches an entry
         * under the company object.
         */
        fun link(key: String, params: Map<String, String> = emptyMap()): RichText = parseOrFallback(
            RichTranslationParser,
            TranslationRequest.SimpleRequest(
                context = this,
                key = key,
                params = params
            )
        )

        override val name: String
            get() = path
    }
}
