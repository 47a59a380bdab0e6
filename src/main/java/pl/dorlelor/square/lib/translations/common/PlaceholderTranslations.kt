package pl.dorlelor.square.lib.translations.common

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationBundle
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The common "placeholder" node, as the card spread presenter reads its confirmed model's address
 * (common.placeholder.message). No bundle holds it: it is looked up under its own key, so the server's text fills it.
 */
val TranslationBundle.placeholder get() = PlaceholderTranslations(this)

class PlaceholderTranslations(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "placeholder"
    val message: String get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message")).text
}
