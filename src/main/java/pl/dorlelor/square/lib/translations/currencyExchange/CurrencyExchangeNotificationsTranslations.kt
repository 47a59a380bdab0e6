/*
 * Serves the Polish texts of the active currency exchange notifications list. It holds a top-level
 * label for the create button and a lazily built child node named "active_notifications_section",
 * matching the nested JSON object of that name. Each text getter resolves its key through
 * parseOrFallback with TranslationResolver on every read. The date label passes its value as a
 * text node under the "date" placeholder. Several short functions return the same values under
 * other names.
 */
package pl.dorlelor.square.lib.translations.currencyExchange

import pl.dorlelor.square.app.common.util.toTextNode
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class CurrencyExchangeNotificationsTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    /**
     * Returns the same instance, so a call such as notifications() on a reference gives back the
     * map itself.
     */
    operator fun invoke() = this
    override val name: String = "currency_exchange.notifications"

    /**
     * Only create_new_notification is flat; the other six texts live in the nested object and are
     * read through the child node.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to
                """{
  "active_notifications_section": {
    "header_buy": "Kupno",
    "header_sell": "Sprzedaż",
    "label_amount": "Kwota transakcji",
    "label_date": "Data ważności: {{date}}",
    "notifications_empty": "Aktualnie nie masz żadnego powiadomienia.",
    "title": "Aktywne powiadomienia"
  },
  "create_new_notification": "Zamów nowe powiadomienie"
}"""
    )

    /**
     * Key "create_new_notification" (pl "Zamów nowe powiadomienie").
     */
    val createNewNotification: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "create_new_notification"))

    /**
     * Returns the lazily created section, the same instance as activeNotificationsSection.
     */
    fun list() = activeNotificationsSection

    /**
     * Built once on first access, with this map as its parent.
     */
    val activeNotificationsSection: ActiveNotificationsSectionTranslations by lazy {
        ActiveNotificationsSectionTranslations(this)
    }

    /**
     * Declares no JSON of its own; its name must equal the nested key in the parent's map.
     */
    class ActiveNotificationsSectionTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "active_notifications_section"

        /** The section's texts under the names the notification mapper reads (description = the empty-list text). */
        fun amountLabel() = labelAmount
        /**
         * Passes date through unchanged. For example, expiryLabel("31.12") asks for "Data
         * ważności: {{date}}" with date set to that text node.
         */
        fun expiryLabel(date: String) = labelDate(date)
        fun buyLabel() = headerBuy
        fun sellLabel() = headerSell
        /**
         * Returns the empty-list text "Aktualnie nie masz żadnego powiadomienia."; the JSON has no
         * separate description key.
         */
        fun description() = notificationsEmpty

        /** Tłumaczenie (locale pl): Kupno */
        val headerBuy: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header_buy"))

        /** Tłumaczenie (locale pl): Sprzedaż */
        val headerSell: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header_sell"))

        /** Tłumaczenie (locale pl): Kwota transakcji */
        val labelAmount: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "label_amount"))

        /** Tłumaczenie (locale pl): Data ważności: {{date}} */
        fun labelDate(date: String): RichText = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(this, "label_date", mapOf("date" to date.toString().toTextNode())),
        )

        /** Tłumaczenie (locale pl): Aktualnie nie masz żadnego powiadomienia. */
        val notificationsEmpty: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "notifications_empty"))

        /**
         * Section heading, pl "Aktywne powiadomienia"; it is looked up on the section node, so it
         * differs from the "title" keys of the other maps.
         */
        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }
}
