/*
 * Supplies the Polish texts of the currency exchange home screen, namely the tab labels, the title
 * and two account validation messages, from a one-locale JSON string. Every property is a getter
 * that calls parseOrFallback with TranslationResolver on each read. The short tab names are
 * aliases of the full getters. The only text that takes a parameter passes the currency as a text
 * node under the "currency" placeholder.
 */
package pl.dorlelor.square.lib.translations.currencyExchange

import pl.dorlelor.square.app.common.util.toTextNode
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Has no child nodes: all eight keys in the JSON are flat, and each has its own property or
 * function.
 */
class CurrencyExchangeHomeTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name: String = "currency_exchange.home"

    /**
     * Keys here must match the strings in the getters below exactly, because nothing checks at
     * compile time that they agree.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to
                """{
  "exchange_history_tab": "Historia",
  "exchange_notifications_tab": "Powiadomienia",
  "exchange_orders_tab": "Zlecenia",
  "exchange_rates_tab": "Kursy",
  "exchange_transactions_tab": "Transakcje",
  "title": "Kantor",
  "validation_account_unavailable": "Nie możesz zrealizować tej transakcji ponieważ nie masz konta w PLN. Otwórz takie konto, kliknij Dodaj.",
  "validation_currency_account_unavailable": "Nie możesz zrealizować tej transakcji, ponieważ nie masz konta w {{currency}}. Otwórz takie konto, kliknij Dodaj."
}"""
    )

    /** Tłumaczenie (locale pl): Historia */
    val exchangeHistoryTab: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "exchange_history_tab"))

    /** Tłumaczenie (locale pl): Powiadomienia */
    val exchangeNotificationsTab: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "exchange_notifications_tab"))

    /** Tłumaczenie (locale pl): Zlecenia */
    val exchangeOrdersTab: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "exchange_orders_tab"))

    /** Tłumaczenie (locale pl): Kursy */
    val exchangeRatesTab: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "exchange_rates_tab"))

    /** Tłumaczenie (locale pl): Transakcje */
    val exchangeTransactionsTab: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "exchange_transactions_tab"))

    /** Tłumaczenie (locale pl): Kantor */
    val title: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    /**
     * Aliases with inferred type RichText; each read goes through the full getter, so a fresh
     * request is built every time. For example, rateTab gives the "exchange_rates_tab" text (pl
     * "Kursy").
     */
    val rateTab get() = exchangeRatesTab
    val transactionTab get() = exchangeTransactionsTab
    val orderTab get() = exchangeOrdersTab
    val notificationTab get() = exchangeNotificationsTab
    /**
     * Shares the pl text "Historia" with the history map's header, but reads a different key on a
     * different node.
     */
    val historyTab get() = exchangeHistoryTab

    /** Tłumaczenie (locale pl): Nie możesz zrealizować tej transakcji ponieważ nie masz konta w PLN. Otwórz takie konto, kliknij Dodaj. */
    val validationAccountUnavailable: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "validation_account_unavailable"))

    /** Tłumaczenie (locale pl): Nie możesz zrealizować tej transakcji, ponieważ nie masz konta w {{currency}}. Otwórz takie konto, kliknij Dodaj. */
    fun validationCurrencyAccountUnavailable(currency: String): RichText =
        parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                this,
                "validation_currency_account_unavailable",
                mapOf("currency" to currency.toString().toTextNode()),
            ),
        )
}
