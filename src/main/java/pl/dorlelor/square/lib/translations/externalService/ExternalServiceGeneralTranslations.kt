/*
 * Supplies Polish texts for two dialogs under "external_service.general": a confirmation shown
 * when Back would leave the application, and a prompt asking for the required consents. The JSON
 * keeps each dialog's strings in its own object. Each object is read by a nested
 * NamedTranslationNode whose name equals the object key and whose parent is this map; it resolves
 * the keys inside the object through TranslationResolver.parseOrFallback. The nested nodes are
 * created lazily, once per instance of this class.
 */
package pl.dorlelor.square.lib.translations.externalService

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ExternalServiceGeneralTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name = "external_service.general"

    val closePopup by lazy { ServiceClosePopupTexts(this) }

    val marketingAgreements by lazy { MarketingAgreementTexts(this) }

    override val translations = mapOf(
        "pl" to """
            {
              "close_popup": {
                "negative_text": "Anuluj",
                "positive_text": "OK",
                "text": "Przycisk Wstecz spowoduje wyjście z wniosku. Czy na pewno chcesz zakończyć proces?"
              },
              "marketing_agreements_required": {
                "message": "Dowiedz się więcej o ubezpieczeniu",
                "info": "Aby przedstawić Ci tę ofertę, prosimy o wyrażenie niezbędnych zgód i oświadczeń.",
                "proceed": "Dalej"
              }
            }
        """.trimIndent()
    )

    class ServiceClosePopupTexts(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "close_popup"

        fun negativeText() = TranslationResolver.parseOrFallback(
            request = SimpleRequest(this, "negative_text"),
        )

        fun positiveText() = TranslationResolver.parseOrFallback(
            request = SimpleRequest(this, "positive_text"),
        )

        fun text() = TranslationResolver.parseOrFallback(
            request = SimpleRequest(this, "text"),
        )
    }

    class MarketingAgreementTexts(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "marketing_agreements_required"

        fun info() = TranslationResolver.parseOrFallback(
            request = SimpleRequest(this, "info"),
        )

        fun message() = TranslationResolver.parseOrFallback(
            request = SimpleRequest(this, "message"),
        )

        fun proceed() = TranslationResolver.parseOrFallback(
            request = SimpleRequest(this, "proceed"),
        )

        /**
         * The aliases rename keys: title gives the "message" text, the message property gives the
         * "info" text, and primaryButton gives "proceed". As a result, the function message() and
         * the property message return different strings.
         */
        val title get() = message()
        val message get() = info()
        val primaryButton get() = proceed()
    }

    /**
     * Returns the same lazily created instance as marketingAgreements rather than building a new
     * node.
     */
    val agreementsRequired get() = marketingAgreements
}
