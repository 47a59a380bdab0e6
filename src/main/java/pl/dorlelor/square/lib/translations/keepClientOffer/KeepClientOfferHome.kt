/*
 * Supplies the Polish texts of the keep-client offer home screen. The top-level buttons live on
 * this map, alongside two lazily built groups, Offer and CurrencyExchange, that take this map as
 * parent. Each text method sends a SimpleRequest with its node and key to parseOrFallback with
 * TranslationResolver and returns the RichText. The groups can be reached both as properties and
 * as functions of the same name. Several methods are aliases that only delegate, so names used by
 * different callers reach one key.
 */
package pl.dorlelor.square.lib.translations.keepClientOffer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class KeepClientOfferHome(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "keep_client_offer.home"

    /**
     * Built on first access and reused; offer() returns this same instance, as currencyExchange()
     * does for the group below.
     */
    val offer by lazy { Offer(this) }

    val currencyExchange by lazy { CurrencyExchange(this) }

    /** The groups read as calls (the bouncer mapper's `offer()`, `currencyExchange()`). */
    fun offer() = offer
    fun currencyExchange() = currencyExchange

    /**
     * Reads the top-level key continue_transfer_button, outside both groups.
     */
    fun continueTransferButton(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "continue_transfer_button"))

    fun closeButton(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "close_button"))

    /**
     * Group: offer
     */
    class Offer(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "offer"

        fun header(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

        // The amount_from text ends with a space, as amount_to does, so an amount can follow it
        // directly.
        fun amountFrom(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "amount_from"))

        fun amountTo(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "amount_to"))

        fun interestRateLabel(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "interest_rate_label"))

        // The method name drops the _model suffix of its key activate_offer_button_model, as
        // offerDetailsButton does for its key.
        fun activateOfferButton(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "activate_offer_button_model"))

        fun offerDetailsButton(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "offer_details_button_model"))

        fun declineTransferLabel(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "decline_transfer_label"))

        /** The words before the offer's amount: "to" the client's amount for a keep-client offer, "from" the default one else. */
        fun keepClientFee(): RichText = amountTo()
        fun fee(): RichText = amountFrom()
    }

    /**
     * Group: currency_exchange
     */
    class CurrencyExchange(override val parent: TranslationNode) : NamedTranslationNode {

        /**
         * This is the group key, separate from the name() function below, which returns the text
         * stored under key name.
         */
        override val name: String = "currency_exchange"

        fun header(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

        /**
         * Reads key name, which the name() alias also returns.
         */
        fun exchangeName(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "name"))

        /**
         * The description_1 and description_2 texts each contain a \n line break within the
         * string.
         */
        fun description1(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description_1"))

        fun description2(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description_2"))

        fun info(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "info"))

        fun goToCurrencyExchange(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_currency_exchange"))

        /** The bouncer mapper's names for the exchange's name and its button. */
        fun name(): RichText = exchangeName()
        fun goToCurrencyExchangeButton(): RichText = goToCurrencyExchange()
    }

    /**
     * Only a pl entry exists; top-level keys serve the buttons on this map, and the offer and
     * currency_exchange objects serve the groups.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "continue_transfer_button": "Kontynuuj przelew",
  "close_button": "Zamknij",
  "offer": {
    "activate_offer_button_model": "Aktywuj ofertę",
    "amount_from": "od ",
    "amount_to": "do ",
    "decline_transfer_label": "Przerwij realizację przelewu",
    "header": "Oferta specjalna",
    "interest_rate_label": "Oprocentowanie",
    "offer_details_button_model": "Warunki oferty"
  },
  "currency_exchange": {
    "header": "Oferta dla Ciebie",
    "name": "VeloKantor",
    "description_1": "Bezpłatnie i szybko wymieniaj środki\nw 4 walutach.",
    "description_2": "Kursuj tak, jak lubisz!\nNowe niższe marże",
    "info": "Przerwij realizację przelewu i sprawdź ofertę",
    "go_to_currency_exchange": "Przejdź do kantora"
  }
}"""
    )
}
