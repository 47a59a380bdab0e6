/*
 * Holds the Polish texts for the screen shown after trying to add a card, as one JSON document
 * under the root name mobile_payments.result_info. Nested node classes cover the success, error
 * and buttons objects. Getters send a SimpleRequest with their node as context to
 * TranslationResolver.parseOrFallback and return RichText. Texts with {{cardType}} or {{platform}}
 * placeholders have getters that take RichText values and pass them in a params map. The root
 * getters for card types and platform names return texts that fit those slots.
 */
package pl.dorlelor.square.lib.translations.mobilePayments

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

//[pl-only]
class ResultTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name = "mobile_payments.result_info"
    /**
     * Only a "pl" entry exists. Placeholder names inside double braces must match the params keys
     * exactly, including case: cardType, not card_type.
     */
    override val translations = mapOf(
        "pl" to """{
  "success": {
    "message": "Poprawnie dodaliśmy Twoją kartę.",
    "description": "Twoja {{cardType}} została poprawnie dodana do usługi {{platform}}"
  },
  "error": {
    "message": "Nie udało nam się dodać karty.",
    "description": "Twoja {{cardType}} nie została dodana do usługi {{platform}}. Spróbuj ponownie lub skontaktuj się z naszą infolinią."
  },
  "buttons": {
    "mobile_payments": "Przejdź do płatności mobilnych",
    "tutorial": "Zobacz jak działa usługa {{platform}}",
    "card_as_default": "Ustaw karte jako domyślną",
    "try_again": "Spróbuj ponownie",
    "dashboard": "Przejdź do pulpitu"
  },
  "credit_card": "karta kredytowa",
  "debit_card": "karta debetowa",
  "google_pay": "Google Pay",
  "apple_pay": "Apple Pay"
}"""
    )

    val success by lazy { SuccessTranslations(this) }

    /**
     * With cardType from getCreditCard() and platform from getGooglePay(), the description reads
     * "Twoja karta kredytowa została poprawnie dodana do usługi Google Pay" once the placeholders
     * are replaced by those values; the lowercase root labels fit mid-sentence after "Twoja".
     */
    class SuccessTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "success"

        /**
         * Poprawnie dodaliśmy Twoją kartę.
         */
        fun getMessage(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "message"))

        /**
         * Twoja {{cardType}} została poprawnie dodana do usługi {{platform}}
         */
        fun getDescription(cardType: RichText, platform: RichText): RichText =
            TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this, key = "description", params = mapOf(
                        "cardType" to cardType,
                        "platform" to platform
                    )
                )
            )
    }

    /**
     * The error and success nodes both use the keys message and description and are told apart
     * only by the node passed as context.
     */
    val error by lazy { ErrorTranslations(this) }

    /**
     * getDescription takes the same two params as the success version, so a caller can pass
     * identical values to either node.
     */
    class ErrorTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Returns this same instance, so error() and error give the same node; none of the other
         * node classes here defines this operator.
         */
        operator fun invoke() = this
        override val name = "error"

        /**
         * Nie udało nam się dodać karty.
         */
        fun getMessage(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "message"))

        /**
         * Twoja {{cardType}} nie została dodana do usługi {{platform}}. Spróbuj ponownie lub skontaktuj się z naszą infolinią.
         */
        fun getDescription(cardType: RichText, platform: RichText): RichText =
            TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this, key = "description", params = mapOf(
                        "cardType" to cardType,
                        "platform" to platform
                    )
                )
            )
    }

    val buttons by lazy { ButtonsTranslations(this) }

    /**
     * getTutorial takes only platform, matching the single {{platform}} placeholder in the
     * tutorial text; the other four button texts take no params.
     */
    class ButtonsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "buttons"

        /**
         * Przejdź do płatności mobilnych
         */
        fun getMobilePayments(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "mobile_payments"))

        /**
         * Zobacz jak działa usługa {{platform}}
         */
        fun getTutorial(platform: RichText): RichText =
            TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this, key = "tutorial", params = mapOf(
                        "platform" to platform
                    )
                )
            )

        /**
         * Ustaw karte jako domyślną
         */
        fun getCardAsDefault(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "card_as_default"))

        /**
         * Spróbuj ponownie
         */
        fun getTryAgain(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "try_again"))

        /**
         * Przejdź do pulpitu
         */
        fun getDashboard(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "dashboard"))
    }

    /**
     * karta kredytowa
     */
    fun getCreditCard(): RichText = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(context = this, key = "credit_card")
    )

    /**
     * karta debetowa
     */
    fun getDebitCard(): RichText = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(context = this, key = "debit_card")
    )

    /**
     * Its result fits the platform argument of the description and tutorial getters.
     */
    fun getGooglePay(): RichText = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(context = this, key = "google_pay")
    )

    /**
     * Counterpart for the apple_pay key; its result also fits the platform slot.
     */
    fun getApplePay(): RichText = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(context = this, key = "apple_pay")
    )
}
