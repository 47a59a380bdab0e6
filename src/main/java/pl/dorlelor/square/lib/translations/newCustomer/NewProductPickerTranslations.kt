/*
 * Supplies the product picker screen's title as RichText. One Polish JSON bundle is stored under
 * this map's name, and the title getter asks TranslationResolver, through parseOrFallback, to
 * resolve its key against this node.
 */
package pl.dorlelor.square.lib.translations.newCustomer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Mapa translacji "new_customer.new_product_picker"
 */
class NewProductPickerTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name = "new_customer.new_product_picker"

    /**
     * Only the "pl" locale is present, and its single JSON key must match the "title" string
     * passed by the getter below.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "title": "Wybór produktu"
            }
        """.trimIndent(),
    )

    /**
     * This is a computed getter, so each read builds a new SimpleRequest and resolves it again;
     * nothing is cached.
     */
    val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(context = this, key = "title"))
}
