/*
 * Provides the onboarding texts for transfers to the tax office. Unlike the other onboarding maps
 * it has four steps, covering the form type, payer details and transfer details, plus a finish
 * label. Each step is a lazily built named node under this map, and its name is a key of the
 * built-in Polish JSON. Every getter sends a SimpleRequest with its node and field key through
 * parseOrFallback and TranslationResolver, with no caching, so each read is a new lookup.
 */
package pl.dorlelor.square.lib.translations.instantOnboarding

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class InstantOnboardingTransferTax(override val parent: TranslationNode) : TranslationMap {
    override val name = "instant_onboarding.transfer_tax"
    // The steps under the names the onboarding mapper reads them by, in step order.
    val transferMenu get() = step1
    val taxFormType get() = step2
    val taxFormAdditionalInfo get() = step3
    /**
     * Here transferDetails points to the fourth step. In the prepaid map the same alias name
     * points to the second step, so an alias name alone does not fix a step number.
     */
    val transferDetails get() = step4
    val finish: RichText get() = getFinishButtonText()

    /**
     * These step properties are declared before translations in this file, which does no harm. The
     * lazy delegate delays building a Step until its first read, and the constructor itself never
     * reads one.
     */
    val step1 by lazy { Step1(this) }

    val step2 by lazy { Step2(this) }

    val step3 by lazy { Step3(this) }

    /**
     * Only this map has a fourth step; step4 is backed by the step_4 object in the JSON below.
     */
    val step4 by lazy { Step4(this) }

    // Built-in texts, keyed by language code
    override val translations = mapOf("pl" to """
        {
          "step_1": {
            "title": "Przelewaj środki do urzędu skarbowego",
            "text": "Wygodnie rób przelewy do urzędu skarbowego."
          },
          "step_2": {
            "title": "Wybierz typ formularza",
            "text": "Wpisz odbiorcę i wybierz z listy odpowiedni formularz. Poprosimy Cię o uzupełnienie dodatkowych informacji na wybranym formularzu."
          },
          "step_3": {
            "title": "Uzupełnij informacje o płatniku",
            "text": "Wybierz z listy typ identyfikatora uzupełniającego i wpisz jego numer. Wpisz nazwę płatnika. Możesz też dodać jego adres."
          },
          "step_4": {
            "title": "Uzupełnij szczegóły przelewu",
            "text": "Uzupełnij niezbędne dane, aby wykonać przelew."
          },
          "button_finish": "Przejdź do przelewu"
        }""".trimIndent())

    class Step1(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "step_1"
        // These properties need the JvmName renames so that their compiled getters do not share a
        // signature with getTitle and getText.
        @get:JvmName("titleText") val title: RichText get() = getTitle()
        @get:JvmName("textValue") val text: RichText get() = getText()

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
     * Its name must stay equal to the step_4 key in the JSON. Otherwise its title and text
     * requests find no entry in the built-in texts, and the result is whatever parseOrFallback
     * yields for a missing entry.
     */
    class Step4(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "step_4"
        @get:JvmName("titleText") val title: RichText get() = getTitle()
        @get:JvmName("textValue") val text: RichText get() = getText()

        fun getTitle(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))
        fun getText(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "text"))
    }

    /**
     * This reads the top-level button_finish value. Here it carries the same Polish label as the
     * own-transfer map, but each map holds its own copy of it.
     */
    fun getFinishButtonText(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "button_finish"))
}
