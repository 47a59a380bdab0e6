/*
 * Gives typed access to the limit-credit texts through a root map that holds the bundled Polish
 * JSON and two lazily built child nodes for its main_section and additional_info objects. Each
 * child keeps the root as parent, and each RichText getter passes a SimpleRequest of its node and
 * leaf key to parseOrFallback with TranslationResolver on every read.
 */
package pl.dorlelor.square.lib.translations.credits

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class LimitCredit(override val parent: TranslationNode) : TranslationMap {
    /**
     * Calling the instance as a function returns the same object, so limit() and limit are
     * interchangeable and no new node is made.
     */
    operator fun invoke() = this

    override val name: String
        get() = "credits.limit"

    /**
     * Built once on first read with this map as parent; later reads return that same node.
     */
    val mainSection: LimitCreditMainSection by lazy { LimitCreditMainSection(this) }

    val additionalInfo: LimitCreditAdditionalInfo by lazy { LimitCreditAdditionalInfo(this) }

    // Bundled JSON texts keyed by language code
    override val translations: Map<String, String> = mapOf(
        "pl" to """
        {
          "main_section": {
            "title": "Dostępny limit",
            "used": "Wykorzystano",
            "related_account": "Powiązany rachunek"
          },
          "additional_info": {
            "agreement_number": "Numer umowy o limit",
            "start_date": "Data uruchomienia limitu",
            "signing_date": "Data podpisania umowy"
          }
        }
        """.trimIndent()
    )

    class LimitCreditMainSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String
            get() = "main_section"

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val used: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "used"))
        val relatedAccount: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "related_account"))
    }

    class LimitCreditAdditionalInfo(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String
            get() = "additional_info"

        val agreementNumber: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "agreement_number"))
        val startDate: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "start_date"))
        val signingDate: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "signing_date"))
    }
}
