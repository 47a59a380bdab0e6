package pl.dorlelor.square.lib.translations.recipient

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The recipient form's actions (recipient.actions): the picker options' toggle text. No bundle
 * holds it: it is looked up under its own key, so the server's translations fill it and a
 * missing one shows its key.
 */
class RecipientActionsTranslations(override val parent: TranslationNode) : TranslationMap {

    operator fun invoke() = this

    override val name: String = "recipient.actions"

    override val translations: Map<String, String> get() = emptyMap()

    fun toggle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "toggle"))
}
