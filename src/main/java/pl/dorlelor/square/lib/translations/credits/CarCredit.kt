/*
 * Exposes the car-credit texts as a typed tree rooted at CarCredit, which holds the bundled Polish
 * JSON. Each nested class is a node whose name matches one JSON object key and whose parent is the
 * node that created it. Leaf getters pass a SimpleRequest of their own node and a leaf key to
 * parseOrFallback with TranslationResolver, so a text's key path comes from the chain of parents
 * rather than from one string.
 */
package pl.dorlelor.square.lib.translations.credits

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class CarCredit(override val parent: TranslationNode) : TranslationMap {

    override val name: String
        get() = "credits.car"

    /**
     * Created once on first read and reused afterwards; it keeps this map as its parent, which
     * links its lookups back to these translations.
     */
    val additionalInfo: CarCreditAdditionalInfo by lazy { CarCreditAdditionalInfo(this) }

    // Bundled JSON texts keyed by language code
    override val translations: Map<String, String> = mapOf(
        "pl" to """
        {
          "additional_info": {
            "total_payment_title": "Kwota do spłaty całości zadłużenia",
            "total_payment_tooltip": {
              "title": "Kwota do spłaty całości zadłużenia",
              "message": "To kwota, która pozostała Ci do zapłacenia jeśli zdecydujesz się na wcześniejszą spłatę Twojego kredytu."
            }
          }
        }
        """.trimIndent()
    )

    /**
     * The name matches the JSON key "additional_info", whose leaf keys are passed to SimpleRequest by the
     * getters below.
     */
    class CarCreditAdditionalInfo(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String
            get() = "additional_info"

        // A computed getter, so every read builds a new request and resolves again; nothing is
        // cached at this level.
        val totalPaymentTitle: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "total_payment_title"))
        val totalPaymentTooltip: CarCreditTotalPaymentTooltip by lazy { CarCreditTotalPaymentTooltip(this) }

        class CarCreditTotalPaymentTooltip(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String
                get() = "total_payment_tooltip"

            val title: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
            val message: RichText
                get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))
        }
    }
}
