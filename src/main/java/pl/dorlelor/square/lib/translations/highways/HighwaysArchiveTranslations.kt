package pl.dorlelor.square.lib.translations.highways

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The archived vehicle's result texts (highways.archive), as the archive result mapper reads them.
 * No bundle holds them: each is looked up under its own key, so the server's translations fill
 * them and a missing one shows its key.
 */
class HighwaysArchiveTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name: String = "highways.archive"
    override val translations: Map<String, String> = emptyMap()

    val success: Success by lazy { Success(this) }

    class Success(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "success"
        fun title(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))
        fun subtitle(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "subtitle"))
        fun button(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "button"))
    }
}
