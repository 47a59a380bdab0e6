package pl.dorlelor.square.lib.translations.activation

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The activation texts read straight from the feature (activation.general), as
 * Translations.activation: the truncated card's hide button label. No bundle holds them: each is
 * looked up under its own key, so the server's translations fill them and a missing one shows
 * its key.
 */
class ActivationGeneralTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name = "activation.general"
    override val translations: Map<String, String> = emptyMap()

    val buttonLabel: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "button_label"))
}
