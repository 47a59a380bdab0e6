package pl.dorlelor.square.lib.translations.authorization

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The failed transfer's result texts (authorization.transfer): its description and the two
 * options it offers. No bundle holds them: each is looked up under its own key, so the server's
 * translations fill them and a missing one shows its key.
 */
class AuthorizationTransferTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "authorization.transfer"
    override val translations: Map<String, String> = emptyMap()

    fun description(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "description"))

    fun transferTypeOption(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "transfer_type_option"))

    fun reloadOption(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "reload_option"))
}
