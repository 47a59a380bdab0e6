package pl.dorlelor.square.lib.translations.tickets

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The product list's texts (tickets.product_list): the account row's accessibility description, as the parking
 * settings mapper reads it. No bundle holds them: each is looked up under its own key, so the server's translations
 * fill them and a missing one shows its key.
 */
class ProductListTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name = "tickets.product_list"
    override val translations: Map<String, String> = emptyMap()

    private val accessibility by lazy { Accessibility(this) }
    fun accessibility() = accessibility

    class Accessibility(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "accessibility"
        private val account by lazy { Account(this) }
        fun account() = account
    }

    class Account(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "account"
        fun description(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
    }
}

private val productList by lazy { ProductListTranslations(Translations.TicketsTranslations) }

fun Translations.TicketsTranslations.productList() = productList
