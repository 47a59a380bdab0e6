package pl.dorlelor.square.lib.translations.picker

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * A picker option's text by its key (the option's enum name), as the basket's transfer details
 * import it. Picker nodes with a translate of their own answer with that one.
 */
fun TranslationNode.translate(key: String): RichText =
    RichTranslationParser.parseOrFallback(TranslationRequest.SimpleRequest(this, key))
