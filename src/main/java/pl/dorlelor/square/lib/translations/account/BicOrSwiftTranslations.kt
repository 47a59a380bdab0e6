package pl.dorlelor.square.lib.translations.account

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The BIC/SWIFT field's texts (account.bic_or_swift): the message shown when no bank matches the
 * code. No bundle holds it: it is looked up under its own key, so the server's translations fill
 * it and a missing one shows its key.
 */
class BicOrSwiftTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "account.bic_or_swift"
    override val translations: Map<String, String> = emptyMap()

    val bankNotFound: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "bank_not_found"))
}
