/*
 * Provides the Polish labels of the instant-onboarding step buttons as RichText, under the node
 * name "instant_onboarding.common". next and skip forward to buttonContinue and buttonSkip. Those
 * two getters build a fresh SimpleRequest and call parseOrFallback on every read.
 */
package pl.dorlelor.square.lib.translations.instantOnboarding

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class InstantOnboardingTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "instant_onboarding.common"
    // The step buttons, as the onboarding mapper reads them (buttons.next / buttons.skip).
    val next: RichText get() = buttonContinue
    val skip: RichText get() = buttonSkip

    val buttonContinue: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "button_continue"))
    val buttonSkip: RichText get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "button_skip"))

    /**
     * Only a "pl" entry exists, and its two keys match the request keys used by buttonContinue and
     * buttonSkip.
     */
    override val translations: Map<String, String> =
        mapOf(
            "pl" to """
                {
                  "button_continue": "Dalej",
                  "button_skip": "Pomiń"
                }
            """.trimIndent()
        )
}
