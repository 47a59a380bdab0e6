/*
 * Holds the Polish texts for the currency-exchange orders screen as a JSON string and exposes one
 * accessor per text key. Each accessor pairs a node with a key in a
 * TranslationRequest.SimpleRequest and passes it to TranslationResolver.parseOrFallback, which
 * returns RichText. Keys inside the nested active_orders_section object are requested through
 * ActiveOrdersSection. That node is created lazily with this map as its parent, so a key is looked
 * up relative to the node that asks for it.
 */
package pl.dorlelor.square.lib.translations.currencyExchange

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class CurrencyOrdersTranslations(
    override val parent: TranslationNode
) : TranslationMap {

    private val sectionName = "currency_exchange.orders"
    override val name = sectionName

    /**
     * The map has a single entry keyed "pl". Its JSON keys must stay in step with the key strings
     * the accessors pass. Each nested object corresponds to a node class through that class's name
     * field.
     */
    override val translations = mapOf(
        "pl" to """
            {
              "active_orders_section": {
                "header_buy": "Kupno",
                "header_sell": "Sprzedaż",
                "label_amount": "Kwota transakcji",
                "label_date": "Data ważności: {{date}}",
                "orders_empty": "Aktualnie nie masz żadnego zlecenia.",
                "title": "Aktywne zlecenia"
              },
              "create_new_order": "Złóż nowe zlecenie"
            }
            """.trimIndent()
    )

    fun createNewOrder(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "create_new_order"))

    /**
     * The section is built on first read and reused afterwards. Kotlin's by lazy is synchronized
     * by default, so concurrent first reads still share one instance.
     */
    val activeOrdersSection by lazy { ActiveOrdersSection(parent = this) }

    class ActiveOrdersSection(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        private val sectionName = "active_orders_section"
        override val name = sectionName

        fun headerBuy(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header_buy"))
        fun headerSell(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header_sell"))
        fun labelAmount(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "label_amount"))
        /**
         * The argument map key "date" matches the {{date}} placeholder in label_date. The caller's
         * string is wrapped as a plain text node by TextNodeFactory rather than passed as a raw
         * String.
         */
        fun labelDate(date: String): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "label_date", mapOf("date" to TextNodeFactory.createPlainText(date))))
        fun ordersEmpty(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "orders_empty"))
        fun title(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
    }
}
