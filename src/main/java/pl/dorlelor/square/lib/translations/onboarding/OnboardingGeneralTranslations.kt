/*
 * Gives onboarding screens their shared button labels, read from a Polish JSON bundle stored under
 * this map's name. Each getter resolves one snake_case key through parseOrFallback, with this node
 * as context, on every access. Further down, functions and a property expose the same texts under
 * the names other code reads them by, plus one key the bundle lacks.
 */
package pl.dorlelor.square.lib.translations.onboarding

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Mapa translacji "onboarding.general"
 */
class OnboardingGeneralTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name = "onboarding.general"

    /**
     * The JSON keys are snake_case while the getters are camelCase. A getter finds its text only
     * when its key string matches one of these keys exactly, spaces before the colon included or
     * not.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "close_button" : "Zamknij",
              "continue_button" : "Dalej",
              "finish_button": "Rozpocznij",
              "start_use_button": "Zacznij korzystać"
            }
        """.trimIndent(),
    )

    val closeButton: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "close_button"))

    val continueButton: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "continue_button"))

    /**
     * finish_button and start_use_button are separate keys, so "Rozpocznij" and "Zacznij
     * korzystać" can be used on different screens.
     */
    val finishButton: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "finish_button"))

    val startUseButton: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "start_use_button"))

    /** The slides' buttons as the onboarding mapper reads them: "next" and the mobile payment mode's finish ("start using"). */
    fun nextButton(): RichText = continueButton
    /**
     * This reads start_use_button, not finish_button, so under pl it yields "Zacznij korzystać";
     * nextButton likewise yields "Dalej" from continue_button.
     */
    fun mobilePaymentFinishButton(): RichText = startUseButton
    /** The list header's close button label; no bundle holds it, the server's texts fill it. */
    val closeLabel: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "close_label"))
}
