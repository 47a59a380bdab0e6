/*
 * Supplies the onboarding texts for topping up a phone: three steps and a finish-button label,
 * with Polish as the only built-in language. Each step class is a named node whose parent is this
 * map, and its name is the key of one object in the JSON. Reading a title, text or finish label
 * builds a fresh SimpleRequest and resolves it through parseOrFallback and TranslationResolver
 * each time. The aliases near the top add no logic of their own and only forward to those members.
 */
package pl.dorlelor.square.lib.translations.instantOnboarding

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class InstantOnboardingTransferPrepaid(override val parent: TranslationNode) : TranslationMap {
    /**
     * This name identifies the map. It matches the other onboarding maps except in its last
     * segment, so mixing up two maps would show the wrong texts.
     */
    override val name = "instant_onboarding.transfer_prepaid"
    // The steps under the names the onboarding mapper reads them by, in step order.
    val transferMenu get() = step1
    val transferDetails get() = step2
    val termsAndConditions get() = step3
    /**
     * Like the step texts, this label is resolved anew on every read rather than being held in a
     * field.
     */
    val finish: RichText get() = getFinishButtonText()

    // Built-in texts, keyed by language code
    override val translations = mapOf("pl" to """
        {
          "step_1": {
            "title": "Potrzebujesz doładować telefon?",
            "text": "Zrób to z nami szybko i wygodnie."
          },
          "step_2": {
            "title": "Uzupełnij szczegóły doładowania",
            "text": "Wybierz odbiorcę z listy lub wprowadź ręcznie numer telefonu. Wskaż operatora, a podpowiemy Ci, na jaką kwotę możesz doładować telefon."
          },
          "step_3": {
            "title": "Zaakceptuj regulamin",
            "text": "Przy każdym doładowaniu poprosimy Cię o akceptację regulaminu tej usługi."
          },
          "button_finish": "Przejdź do doładowania"
        }""".trimIndent())

    /**
     * The lazy delegate builds the step once, on first read, and hands the same instance to later
     * callers, including the transferMenu alias.
     */
    val step1 by lazy { Step1(this) }

    val step2 by lazy { Step2(this) }

    val step3 by lazy { Step3(this) }

    class Step1(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "step_1"
        /**
         * These getters are renamed for the JVM because their default names would collide with
         * getTitle and getText declared just below.
         */
        @get:JvmName("titleText") val title: RichText get() = getTitle()
        @get:JvmName("textValue") val text: RichText get() = getText()

        /**
         * The request carries this step node and the field key. The node's name, step_1, selects
         * the JSON object and "title" or "text" selects the field within it.
         */
        fun getTitle(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))
        fun getText(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "text"))
    }

    class Step2(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "step_2"
        @get:JvmName("titleText") val title: RichText get() = getTitle()
        @get:JvmName("textValue") val text: RichText get() = getText()

        fun getTitle(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))
        fun getText(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "text"))
    }

    class Step3(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "step_3"
        @get:JvmName("titleText") val title: RichText get() = getTitle()
        @get:JvmName("textValue") val text: RichText get() = getText()

        fun getTitle(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))
        fun getText(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "text"))
    }

    /**
     * This resolves the top-level button_finish entry, which reads differently from the
     * own-transfer map's label.
     */
    fun getFinishButtonText(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "button_finish"))
}
