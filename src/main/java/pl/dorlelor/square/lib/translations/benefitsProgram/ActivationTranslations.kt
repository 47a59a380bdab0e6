package pl.dorlelor.square.lib.translations.benefitsProgram

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The benefits program activation's buttons (benefits_program.activation), as the Google Pay
 * agreement mapper reads them. No bundle holds them: each is looked up under its own key, so the
 * server's translations fill them and a missing one shows its key.
 */
class ActivationTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name get() = "benefits_program.activation"
    override val translations: Map<String, String> get() = emptyMap()

    fun proceed(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "proceed"))

    fun cancel(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "cancel"))
}
