/*
 * Supplies the Polish texts for the confirmation dialog shown when leaving the loyalty program
 * screen, under "external_service.loyalty_program". The JSON keeps them in a "close_popup" object,
 * read through the lazily created LoyaltyClosePopupTexts node whose parent is this map. Each of
 * that node's three functions sends a SimpleRequest for one key to
 * TranslationResolver.parseOrFallback.
 */
package pl.dorlelor.square.lib.translations.externalService

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class LoyaltyProgramTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name = "external_service.loyalty_program"

    val closePopup by lazy { LoyaltyClosePopupTexts(this) }

    override val translations = mapOf(
        "pl" to """
            {
              "close_popup": {
                "negative_text": "Anuluj",
                "positive_text": "Wyjdź",
                "text": "Czy chcesz wyjść z Programu BonusPlus?"
              }
            }
        """.trimIndent()
    )

    /**
     * Each instance is tied through parent to the map that created it.
     * ExternalServiceGeneralTranslations uses the same name "close_popup" with a different parent
     * and different texts, for example "OK" there against "Wyjdź" here.
     */
    class LoyaltyClosePopupTexts(override val parent: TranslationNode) : NamedTranslationNode {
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
}
