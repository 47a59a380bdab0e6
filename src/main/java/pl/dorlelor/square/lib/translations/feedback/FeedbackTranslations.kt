/*
 * Holds the Polish texts of a two-step rate-the-app dialog and exposes them as RichText.
 * translations maps "pl" to a JSON document with first_step and second_step objects. FirstStep and
 * SecondStep are child nodes with this map as parent, each named after one of those objects. Each
 * step getter sends a SimpleRequest with its node and a key to parseOrFallback with
 * TranslationResolver, and it resolves again on every read. Both step classes read the same five
 * keys and differ only in their node name.
 */
package pl.dorlelor.square.lib.translations.feedback

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class FeedbackTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "feedback.rate"

    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "first_step": {
                "title": "Oceń aplikację",
                "message": "Poprawiliśmy i ulepszyliśmy naszą aplikację. Podobają Ci się te zmiany?",
                "positive_button_title": "Tak",
                "negative_button_title": "Nie",
                "close_button_content_description": "Zamknij"
              },
              "second_step": {
                "title": "Oceń aplikację",
                "message": "Super. Dziękujemy za odpowiedź. Czy znajdziesz chwilę aby wystawić nam ocenę?",
                "positive_button_title": "Tak, mogę teraz",
                "negative_button_title": "Nie, dziękuję",
                "close_button_content_description": "Zamknij"
              }
            }
            
        """.trimIndent()
    )

    /**
     * Each step node is created once, on first access, and keeps this map as parent; its name is
     * the key of the matching JSON object.
     */
    val firstStep by lazy { FirstStep(parent = this) }
    val secondStep by lazy { SecondStep(parent = this) }

    class FirstStep(override val parent: TranslationNode) : NamedTranslationNode {

        /**
         * Equals the first_step key of the JSON object that holds the fields the getters below
         * name.
         */
        override val name: String = "first_step"

        /**
         * In the current JSON both steps hold the same close text, "Zamknij", so FirstStep and
         * SecondStep read the same string for this key.
         */
        val closeButtonContentDescription: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "close_button_content_description"))
        val message: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))
        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val negativeButtonTitle: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "negative_button_title"))
        /**
         * The same key gives "Tak" here and "Tak, mogę teraz" in SecondStep; only the enclosing
         * node differs.
         */
        val positiveButtonTitle: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "positive_button_title"))

        /** The dialog's buttons and close description under the names the rate-app mapper reads. */
        val primaryButton: RichText get() = positiveButtonTitle
        /**
         * These aliases forward to the getters above, so each read resolves the key again instead
         * of reusing an earlier result.
         */
        val secondaryButton: RichText get() = negativeButtonTitle
        val closeDescription: RichText get() = closeButtonContentDescription
    }

    class SecondStep(override val parent: TranslationNode) : NamedTranslationNode {

        /**
         * Equals the second_step key. Every getter in this class uses the same key strings as
         * FirstStep, so this name is the only difference between the two step nodes.
         */
        override val name: String = "second_step"

        val closeButtonContentDescription: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "close_button_content_description"))
        val message: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))
        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val negativeButtonTitle: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "negative_button_title"))
        val positiveButtonTitle: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "positive_button_title"))

        /** The dialog's buttons and close description under the names the rate-app mapper reads. */
        val primaryButton: RichText get() = positiveButtonTitle
        /**
         * The aliases mirror FirstStep, so a mapper can read either step through the same property
         * names.
         */
        val secondaryButton: RichText get() = negativeButtonTitle
        val closeDescription: RichText get() = closeButtonContentDescription
    }
}
