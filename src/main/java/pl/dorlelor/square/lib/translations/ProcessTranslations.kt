package pl.dorlelor.square.lib.translations

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The process result texts read from the root (process): the consent process result's button
 * message. No bundle holds them: each is looked up under its own key, so the server's
 * translations fill them and a missing one shows its key.
 */
class ProcessTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "process"

    override val translations: Map<String, String> = emptyMap()

    val message: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))
}
