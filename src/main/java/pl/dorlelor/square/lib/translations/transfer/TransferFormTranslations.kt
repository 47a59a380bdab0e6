package pl.dorlelor.square.lib.translations.transfer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The transfer form's texts (transfer.form): the account picker's label, hint, prompt and the text
 * shown when no account is found, as the benefits programme's register form and the gift card
 * purchase read them. No bundle holds them: each is looked up under its own key, so the server's
 * translations fill them and a missing one shows its key.
 */
class TransferFormTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "transfer.form"

    override val translations: Map<String, String> get() = emptyMap()

    val productPicker: ProductPicker by lazy { ProductPicker(this) }

    fun productPicker() = productPicker

    class ProductPicker(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "product_picker"

        fun label(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "label"))

        fun hint(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "hint"))

        fun placeholder(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "placeholder"))

        fun notFound(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "not_found"))
    }
}
