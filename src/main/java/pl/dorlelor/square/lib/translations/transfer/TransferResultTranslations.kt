package pl.dorlelor.square.lib.translations.transfer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The failed transfer's result titles (transfer.result). No bundle holds them: each is looked up
 * under its own key, so the server's translations fill them and a missing one shows its key.
 */
class TransferResultTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "transfer.result"

    override val translations: Map<String, String> get() = emptyMap()

    fun errorTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "error_title"))

    fun defaultTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "default_title"))
}
