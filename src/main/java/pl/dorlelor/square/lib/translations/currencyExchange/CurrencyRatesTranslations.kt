/*
 * Supplies the Polish texts for the currency-exchange rates screen: one JSON string keyed "pl",
 * plus a tree of node classes that mirrors the JSON objects. Every text accessor wraps its own
 * node and a key in TranslationRequest.SimpleRequest and resolves it through
 * TranslationResolver.parseOrFallback, returning RichText. Section nodes are created lazily, and
 * each receives the node above it as its parent. As a result, the two info box nodes sit two
 * levels below this map, just as their objects sit inside cards_section in the JSON. The map's
 * name is a dotted path, while each section name is a single JSON key.
 */
package pl.dorlelor.square.lib.translations.currencyExchange

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class CurrencyRatesTranslations(override val parent: TranslationNode) : TranslationMap {
    private val sectionName = "currency_exchange.rates"
    override val name = sectionName

    /**
     * Every key and object name in this JSON must match a key string or sectionName below. The raw
     * string needs no escaping, and trimIndent strips the leading whitespace shared by its lines
     * before the string is stored.
     */
    override val translations = mapOf(
        "pl" to """
            {
              "accounts_section": {
                "add": "Dodaj",
                "empty_label": "Nie masz konta w walucie. Kliknij Dodaj i otwórz konto.",
                "header": "Konta walutowe",
                "top_up": "Zasil"
              },
              "cards_section": {
                "empty_label_with_add_card_option": "Nie korzystasz jeszcze z usługi wielowalutowej. Podłącz rachunek walutowy do karty i korzystaj z wygodnych płatności.",
                "empty_label_without_add_card_option": "Brak kart debetowych, dla których możesz uruchomić usługę wielowalutową.",
                "header": "Karty Wielowalutowe",
                "info_box_with_add_card_option": {
                  "button": "Podłącz rachunek walutowy do karty",
                  "message": "Zapomnij o konieczności noszenia wielu kart w swoim portfelu. Już teraz skorzystaj z jednej Karty Wielowalutowej.",
                  "title": "Czym jest Karta Wielowalutowa"
                },
                "info_box_without_add_card_option": {
                  "message": "Aby korzystać z karty wielowalutowej zawnioskuj o kartę debetową do swojego rachunku bieżącego a następnie podłącz do niej swój rachunek walutowy.",
                  "title": "Jak skorzystać z usługi wielowalutowej?"
                }
              },
              "connect_multicurrency_to_card_popup": {
                "close_popup_accessibility": "Zamknij popup",
                "header": "Wybierz kartę"
              },
              "operations_section": {
                "header": "Inne operacje"
              },
              "rates_section": {
                "buy_button": "Kup",
                "header_buy": "Kup",
                "header_currency": "Waluta",
                "header_sell": "Sprzedaj",
                "plot_description": "Ostatnie 10h",
                "sell_button": "Sprzedaj"
              }
            }
        """.trimIndent()
    )

    /**
     * Each of these five section nodes is built on first access, reused afterwards, and given this
     * map as parent.
     */
    val accountsSection by lazy { AccountsSection(parent = this) }
    val cardsSection by lazy { CardsSection(parent = this) }
    /**
     * The property name differs from the JSON key. ConnectPopup's name field is what supplies
     * connect_multicurrency_to_card_popup.
     */
    val connectPopup by lazy { ConnectPopup(parent = this) }
    val operationsSection by lazy { OperationsSection(parent = this) }
    val ratesSection by lazy { RatesSection(parent = this) }

    class AccountsSection(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        private val sectionName = "accounts_section"
        override val name = sectionName

        fun add(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "add"))
        fun emptyLabel(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "empty_label"))
        /**
         * header is also a key in cards_section, connect_multicurrency_to_card_popup and
         * operations_section. Which text is read depends on the node passed as this, not on the
         * key string alone.
         */
        fun header(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))
        fun topUp(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "top_up"))

    }

    /**
     * Mirrors cards_section, which holds plain keys alongside two nested objects. The nested
     * objects have their own node classes rather than accessors on this one.
     */
    class CardsSection(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        private val sectionName = "cards_section"
        override val name = sectionName

        /**
         * The with and without variants are separate keys, and nothing in this class chooses
         * between them, so that choice rests with the caller.
         */
        fun emptyLabelWithAddCardOption(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "empty_label_with_add_card_option"))
        fun emptyLabelWithoutAddCardOption(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "empty_label_without_add_card_option"))
        fun header(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))

        /**
         * Both info boxes are created with this section as parent, so their keys resolve under
         * cards_section rather than directly under the map.
         */
        val infoBoxWithAddCardOption by lazy { InfoBoxWithAddCardOption(parent = this) }
        val infoBoxWithoutAddCardOption by lazy { InfoBoxWithoutAddCardOption(parent = this) }

        /**
         * Has three keys. The without variant below has no button key in the JSON and so has no
         * button().
         */
        class InfoBoxWithAddCardOption(
            override val parent: TranslationNode
        ) : NamedTranslationNode {
            private val sectionName = "info_box_with_add_card_option"
            override val name = sectionName

            fun button(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button"))
            fun message(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))
            fun title(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
        }

        class InfoBoxWithoutAddCardOption(
            override val parent: TranslationNode
        ) : NamedTranslationNode {
            private val sectionName = "info_box_without_add_card_option"
            override val name = sectionName

            fun message(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))
            fun title(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
        }
    }

    /**
     * Uses the longer JSON key as its name. Changing either that key or sectionName on its own
     * would stop these requests from matching the JSON.
     */
    class ConnectPopup(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        private val sectionName = "connect_multicurrency_to_card_popup"
        override val name = sectionName

        /**
         * The accessibility label is resolved in the same way as the visible texts and also comes
         * back as RichText.
         */
        fun closePopupAccessibility(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "close_popup_accessibility"))
        fun header(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))
    }

    class OperationsSection(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        private val sectionName = "operations_section"
        override val name = sectionName

        fun header(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))
    }

    /**
     * buy_button and header_buy currently hold the same word, as do sell_button and header_sell.
     * They are still separate keys, so either text can change without the other.
     */
    class RatesSection(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        private val sectionName = "rates_section"
        override val name = sectionName

        fun buyButton(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "buy_button"))
        fun headerBuy(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header_buy"))
        fun headerCurrency(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header_currency"))
        fun headerSell(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header_sell"))
        /**
         * plot_description has no placeholder, so this accessor takes no arguments, unlike
         * labelDate in the orders texts.
         */
        fun plotDescription(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "plot_description"))
        fun sellButton(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "sell_button"))
    }
}
