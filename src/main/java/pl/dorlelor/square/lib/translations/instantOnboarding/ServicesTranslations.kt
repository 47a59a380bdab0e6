/*
 * Supplies the Polish texts for a single-step services onboarding and its closing button. The one
 * step offers a title and two alternative body texts, "text_default" and "text_child". This code
 * does not choose between them, so the caller reads whichever variant applies. Every getter
 * resolves its key through parseOrFallback with TranslationResolver on each read.
 */
package pl.dorlelor.square.lib.translations.instantOnboarding

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ServicesTranslations(override val parent: TranslationNode) : TranslationMap {

    /**
     * The step node holds this map as its parent and carries only the name "step_1".
     */
    override val name = "instant_onboarding.services"
    // The steps under the names the onboarding mapper reads them by, in step order.
    val overview get() = step1
    /**
     * Reads through to finishButton, which resolves "button_finish" each time it is accessed.
     */
    val finish: RichText get() = finishButton

    override val translations: Map<String, String> = mapOf(
        "pl" to """
        {
          "step_1": {
            "title": "Wszystkie dostępne usługi w jednym miejscu",
            "text_default": "Tu znajdziesz wszystkie nasze dodatkowe usługi, które są dla Ciebie dostępne. Możesz sprawdzić, czy masz je aktywne. Zapoznaj się ze szczegółami i włącz te, z których chcesz korzystać.",
            "text_child": "Tu znajdziesz wszystkie nasze dodatkowe usługi, które są dla Ciebie dostępne. Możesz sprawdzić, czy masz je aktywne i zapoznać się ze szczegółami."
          },
          "button_finish": "Zamknij"
        }
    """.trimIndent())

    /**
     * Built once on first access; overview returns this same instance.
     */
    val step1 by lazy { ServicesStep(this) }

    val finishButton: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button_finish"))

    /**
     * Node for the only step object in the JSON.
     */
    class ServicesStep(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "step_1"
        // text and altText are aliases for defaultText and childText, so both names of a pair
        // resolve the same key.
        val text: RichText get() = defaultText
        val altText: RichText get() = childText

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        val defaultText: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text_default"))

        // The "text_child" variant is the shorter of the two body texts. Its entry ends one
        // sentence earlier than "text_default".
        val childText: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text_child"))
    }
}
