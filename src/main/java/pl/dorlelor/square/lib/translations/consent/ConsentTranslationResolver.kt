package pl.dorlelor.square.lib.translations.consent

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/** Resolves a key under any consent node, as the consent row mappers import it (ConsentTranslationResolver.translate). */
object ConsentTranslationResolver {
    fun TranslationNode.translate(key: String): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key))
}
