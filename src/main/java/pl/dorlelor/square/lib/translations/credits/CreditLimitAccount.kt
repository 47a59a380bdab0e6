/*
 * Gives typed access to the credit-limit-account texts: the root holds the bundled Polish JSON,
 * and two lazily created child nodes, named after its main_section and additional_info objects,
 * expose one RichText getter per leaf key. Every getter resolves on each read by passing a
 * SimpleRequest of its node and key to parseOrFallback with TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.credits

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class CreditLimitAccount(override val parent: TranslationNode) : TranslationMap {

    override val name: String
        get() = "credits.credit_limit_account"

    /**
     * Both child nodes are built once on first access with this map as parent, so repeated reads
     * return the same instance.
     */
    val mainSection: CreditLimitAccountMainSection by lazy { CreditLimitAccountMainSection(this) }

    val additionalInfo: CreditLimitAccountAdditionalInfo by lazy { CreditLimitAccountAdditionalInfo(this) }

    // Bundled JSON texts keyed by language code
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "main_section": {
                "available_credit": "Dostępny kredyt"
              },
              "additional_info": {
                "number": "Numer umowy o kredyt",
                "start_date": "Data uruchomienia kredytu",
                "name": "Nazwa kredytu"
              }
            }
        """.trimIndent()
    )

    /**
     * Getters are matched to the JSON by key string, so their order here need not follow the order
     * of keys in the JSON.
     */
    class CreditLimitAccountAdditionalInfo(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String
            get() = "additional_info"

        val number: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "number"))
        // The property name differs from the key: creditName reads the leaf "name", which is
        // separate from this node's own name property, "additional_info".
        val creditName: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "name"))
        val startDate: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "start_date"))
    }

    class CreditLimitAccountMainSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String
            get() = "main_section"

        val availableCredit: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "available_credit"))
    }
}
