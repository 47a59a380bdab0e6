/*
 * Provides the onboarding texts for transfers between the user's own accounts as a small tree of
 * translation nodes. This map holds the built-in Polish JSON, and three lazily built step nodes
 * each stand for one of its step objects. Every text getter pairs its node with a JSON key in a
 * SimpleRequest and passes it to parseOrFallback with TranslationResolver. Nothing is cached, so
 * each read resolves again.
 */
package pl.dorlelor.square.lib.translations.instantOnboarding

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Its own name together with the parent passed in places this map in the translation tree; the
 * steps in turn take this map as their parent.
 */
class InstantOnboardingTransferOwn(override val parent: TranslationNode) : TranslationMap {
    override val name = "instant_onboarding.transfer_own"
    // The steps under the names the onboarding mapper reads them by, in step order.
    val transferMenu get() = step1
    val senderAndRecipient get() = step2
    val transferCardRepayment get() = step3
    /**
     * This is computed on each read, not stored: every access calls getFinishButtonText and runs
     * the resolver again.
     */
    val finish: RichText get() = getFinishButtonText()

    // Built-in texts, keyed by language code
    override val translations = mapOf("pl" to """
        {
          "step_1": {
            "title": "Przelew między własnymi kontami?",
            "text": "Zaksięgujemy Twoje środki w kilka sekund."
          },
          "step_2": {
            "title": "Z konta na konto",
            "text": "Możesz łatwo zamienić, z którego konta, na które przelewasz środki."
          },
          "step_3": {
            "title": "Spłacaj kartę kredytową",
            "text": "Skorzystaj z przelewu własnego np. do spłaty karty kredytowej."
          },
          "button_finish": "Przejdź do przelewu"
        }""".trimIndent())

    /**
     * This is created on first access and reused afterwards, and each step receives this map as
     * its parent.
     */
    val step1 by lazy { Step1(this) }

    val step2 by lazy { Step2(this) }

    val step3 by lazy { Step3(this) }

    class Step1(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "step_1"
        /**
         * The JvmName renames are needed because Kotlin would otherwise compile these getters as
         * getTitle and getText, which would clash on the JVM with the explicit functions below.
         * With the renames, both forms can exist side by side.
         */
        @get:JvmName("titleText") val title: RichText get() = getTitle()
        @get:JvmName("textValue") val text: RichText get() = getText()

        /**
         * The key must match a field inside this node's JSON object, so step_1 holds both title
         * and text; a key absent from the JSON is left to parseOrFallback.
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
     * This is requested on the map itself rather than on a step, because button_finish sits at the
     * top level of the JSON.
     */
    fun getFinishButtonText(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "button_finish"))
}
