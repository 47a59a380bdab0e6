package pl.dorlelor.square.lib.translations.transfer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The rate picker's texts (transfer.rate): the selector's arrow label the date list reads for its
 * icon. No bundle holds it: it is looked up under its own key, so the server's translations fill
 * it and a missing one shows its key.
 */
class TransferRateTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "transfer.rate"

    override val translations: Map<String, String> get() = emptyMap()

    val selector: Selector by lazy { Selector(this) }

    fun selector() = selector

    class Selector(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "selector"

        fun arrow(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "arrow"))
    }
}
