/*
 * Supplies the Polish texts for setting a virtual card's PIN from one JSON document under "pl".
 * Every text getter resolves its key on each read through parseOrFallback with
 * TranslationResolver, either against this map or against the nested "accessibility" section. The
 * functions at the end return the same values under the names that other screens call.
 */
package pl.dorlelor.square.lib.translations.mobilePayments

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class PinningTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name = "mobile_payments.pinning"

    /**
     * Key strings in the getters below must match these keys. The two accessibility labels sit
     * inside the "accessibility" object, so they are read only through AccessibilitySection.
     */
    override val translations = mapOf(
        "pl" to """
            {
              "screen_title": "Płatności mobilne",
              "description": "Ustaw nowy kod PIN dla Twojej karty wirtualnej. Pamiętaj, że Twój kod nie może składać się z kolejnych cyfr oraz powinien zawierać",
              "pin_input": "Nowy kod PIN",
              "repeat_pin_input": "Potwierdź kod PIN",
              "apply_button": "Zatwierdź",
              "resign_button": "Zrezygnuj",
              "accessibility": {
                "hide_pin": "Ukryj pin",
                "show_pin": "Pokaż pin"
              }
            }
        """.trimIndent()
    )

    val applyButton: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "apply_button"))

    val description: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

    /**
     * Created on first access and then kept, so pinAccessibility returns this same instance every
     * time.
     */
    val accessibility by lazy { AccessibilitySection(parent = this) }

    class AccessibilitySection(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "accessibility"

        val hidePin: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "hide_pin"))

        val showPin: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "show_pin"))
        /**
         * show and hide resolve the same keys as showPin and hidePin and differ from them in
         * nothing else.
         */
        fun show() = showPin
        fun hide() = hidePin
    }

    val pinInput: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "pin_input"))

    val repeatPinInput: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "repeat_pin_input"))

    val resignButton: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "resign_button"))

    val screenTitle: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "screen_title"))

    /** The PIN setup's texts under the names the virtual card's PIN form and presenter read them by. */
    fun header() = screenTitle
    fun label() = pinInput
    fun repeatLabel() = repeatPinInput
    /**
     * The placeholder is the "description" text rather than a separate key, so changing the
     * description also changes what this returns.
     */
    fun placeholder() = description
    fun applyLabel() = applyButton
    fun resignLabel() = resignButton
    /**
     * Returns the section itself rather than a text, so callers still pick hidePin or showPin (or
     * hide and show) from it.
     */
    fun pinAccessibility() = accessibility
}
