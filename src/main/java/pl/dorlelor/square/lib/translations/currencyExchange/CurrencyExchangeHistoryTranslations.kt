/*
 * Exposes the Polish texts of the currency exchange history screen as RichText values, read from a
 * JSON document keyed by locale. The outer map node owns one lazily created child node named
 * "filter", which matches the nested "filter" object in the JSON. Fixed labels are getters that
 * build a new SimpleRequest and call parseOrFallback with TranslationResolver on every read. The
 * translate function takes any key and parameters and uses RichTranslationParser instead. Several
 * properties are aliases that return the same values under other names.
 */
package pl.dorlelor.square.lib.translations.currencyExchange

import pl.dorlelor.square.app.common.util.toTextNode
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Keys of the enum-like families (operation_direction_*, operation_status_*, operation_type_*,
 * operation_reason_*, operation_notification_type_*) have no property here and are reached by full
 * key through translate, e.g. translate("operation_status_ORDER_SUCCESS") asks for "Zrealizowane".
 */
class CurrencyExchangeHistoryTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    /**
     * Node name carried by this map; the filter child refers back to this object as its parent, so
     * both depend on it.
     */
    override val name: String = "currency_exchange.history"

    /**
     * Only a "pl" entry exists, and its value is one raw JSON string; every key spelled in the
     * getters below, including those under the nested "filter" object read by
     * HistoryFilterTranslations, must appear here with the same spelling, since nothing checks
     * this at compile time.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to
                """{
  "empty_history": "Nie wykonałeś jeszcze żadnych operacji.",
  "empty_results": "Nie znaleźlismy żadnej operacji w tym okresie.",
  "filter": {
    "custom_date_range_description": "{{startDate}} - {{endDate}}",
    "custom_date_range_period_label": "Przedział dat",
    "operation_date_CURRENT_MONTH": "Bieżący miesiąc",
    "operation_date_CUSTOM": "Własny",
    "operation_date_LAST_MONTH": "Poprzedni miesiąc",
    "operation_date_LAST_QUARTER": "Ostatnie 90 dni",
    "operation_date_LAST_YEAR": "Ostatni rok",
    "operation_date_title": "Zakres",
    "operation_label_title": "Ustawienia historii",
    "operation_type_NOTIFICATION": "Powiadomienia",
    "operation_type_ORDER": "Zlecenia",
    "operation_type_OTHER": "Wszystkie",
    "operation_type_TRANSACTION": "Transakcje",
    "operation_type_title": "Typ"
  },
  "history_header": "Historia",
  "operation_amount_base": "Kwota",
  "operation_amount_quote": "Kwota w PLN",
  "operation_destination_account": "Na konto",
  "operation_direction": "Operacja",
  "operation_direction_BUY": "Kupno",
  "operation_direction_SELL": "Sprzedaż",
  "operation_expected_rate": "Oczekiwany Kurs",
  "operation_notification_type": "Rodzaj powiadomienia",
  "operation_notification_type_NOTIFICATION_EMAIL": "e-mail",
  "operation_notification_type_NOTIFICATION_PUSH": "push",
  "operation_notification_type_NOTIFICATION_SMS": "SMS",
  "operation_number": "Numer transakcji",
  "operation_order_date": "Data zlecenia",
  "operation_rate": "Kurs",
  "operation_reason": "Powód",
  "operation_reason_REJECTION_EXCEEDED_LIMIT": "Przekroczono limit",
  "operation_reason_REJECTION_EXPIRY_DATE_EXCEEDED": "Przekroczono czas oczekiwania",
  "operation_reason_REJECTION_INSUFISIENT_FUNDS": "Niewystarczające środki",
  "operation_reason_REJECTION_MISSING_ACCOUNT": "Brak konta",
  "operation_reason_SUCCESS": "Sukces",
  "operation_reason_UNKNOWN": "Nieznany",
  "operation_source_account": "Z konta",
  "operation_status_NOTIFICATION_FAILURE": "Niezrealizowane",
  "operation_status_NOTIFICATION_IN_PROGRESS": "Oczekujące",
  "operation_status_NOTIFICATION_SUCCESS": "Zrealizowane",
  "operation_status_NOTIFICATION_WAITING": "Oczekujące",
  "operation_status_ORDER_FAILURE": "Niezrealizowane",
  "operation_status_ORDER_IN_PROGRESS": "Oczekujące",
  "operation_status_ORDER_SUCCESS": "Zrealizowane",
  "operation_status_ORDER_WAITING": "Oczekujące",
  "operation_status_TRANSACTION_FAILURE": "Niezrealizowana",
  "operation_status_TRANSACTION_IN_PROGRESS": "Oczekująca",
  "operation_status_TRANSACTION_SUCCESS": "Zrealizowana",
  "operation_status_TRANSACTION_WAITING": "Oczekująca",
  "operation_type_NOTIFICATION": "Powiadomienie",
  "operation_type_ORDER": "Zlecenie",
  "operation_type_TRANSACTION": "Transakcja"
}"""
    )

    /** Tłumaczenie dowolnego klucza z opcjonalnymi parametrami. */
    fun translate(key: String, params: Map<String, Any> = emptyMap()): RichText =
        parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, key, params))

    /** Tłumaczenie (locale pl): Nie wykonałeś jeszcze żadnych operacji. */
    val emptyHistory: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "empty_history"))

    /** Tłumaczenie (locale pl): Nie znaleźlismy żadnej operacji w tym okresie. */
    val emptyResults: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "empty_results"))

    /**
     * Created once on first access, because lazy is synchronized by default, and shared after
     * that, so filter and filters return the same instance whose parent is this map.
     */
    val filter: HistoryFilterTranslations by lazy { HistoryFilterTranslations(this) }
    /** The same node as the history form factory reads it. */
    val filters get() = filter

    /** Tłumaczenie (locale pl): Historia */
    val historyHeader: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "history_header"))

    /** Tłumaczenie (locale pl): Kwota */
    val operationAmountBase: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "operation_amount_base"))

    /** Tłumaczenie (locale pl): Kwota w PLN */
    val operationAmountQuote: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "operation_amount_quote"))

    /** Tłumaczenie (locale pl): Na konto */
    val operationDestinationAccount: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "operation_destination_account"))

    /** Tłumaczenie (locale pl): Operacja */
    val operationDirection: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "operation_direction"))

    /** Tłumaczenie (locale pl): Oczekiwany Kurs */
    val operationExpectedRate: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "operation_expected_rate"))

    /** Tłumaczenie (locale pl): Rodzaj powiadomienia */
    val operationNotificationType: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "operation_notification_type"))

    /** Tłumaczenie (locale pl): Numer transakcji */
    val operationNumber: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "operation_number"))

    /** Tłumaczenie (locale pl): Data zlecenia */
    val operationOrderDate: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "operation_order_date"))

    /** Tłumaczenie (locale pl): Kurs */
    val operationRate: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "operation_rate"))

    /** Tłumaczenie (locale pl): Powód */
    val operationReason: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "operation_reason"))

    /** Tłumaczenie (locale pl): Z konta */
    val operationSourceAccount: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "operation_source_account"))

    /**
     * Child node for the nested "filter" object; it declares no translations map of its own, so
     * the texts it asks for sit under "filter" in the parent's JSON. The date and type option keys
     * (operation_date_*, operation_type_*) have no property and go through translate or the
     * companion's text.
     */
    class HistoryFilterTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "filter"

        /** Tłumaczenie dowolnego klucza z opcjonalnymi parametrami. */
        fun translate(key: String, params: Map<String, Any> = emptyMap()): RichText =
            parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, key, params))

        /** Tłumaczenie (locale pl): {{startDate}} - {{endDate}} */
        fun customDateRangeDescription(endDate: String, startDate: String): RichText =
            parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(
                    this,
                    "custom_date_range_description",
                    mapOf(
                        "endDate" to endDate.toString().toTextNode(),
                        "startDate" to startDate.toString().toTextNode(),
                    ),
                ),
            )

        /** Tłumaczenie (locale pl): Przedział dat */
        val customDateRangePeriodLabel: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "custom_date_range_period_label"))

        /** Tłumaczenie (locale pl): Zakres */
        val operationDateTitle: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "operation_date_title"))

        /** Tłumaczenie (locale pl): Ustawienia historii */
        val operationLabelTitle: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "operation_label_title"))

        /** Tłumaczenie (locale pl): Typ */
        val operationTypeTitle: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "operation_type_title"))

        /** The pickers' labels and the filters' header, as the exchange history form factory reads them (filters.type ...). */
        val type: RichText get() = operationTypeTitle
        // Same text as operationDateTitle, key "operation_date_title" (pl "Zakres"), resolved anew
        // on each read.
        val period: RichText get() = operationDateTitle
        // Returns operationLabelTitle, the "operation_label_title" text (pl "Ustawienia
        // historii"); the JSON has no key of its own under this name.
        val search: RichText get() = operationLabelTitle

        /** An option's text by its key, in the form the history form factory calls it: HistoryFilterTranslations.text(node, key). */
        companion object {
            /**
             * Delegates to the node's translate with no parameters, so a placeholder key such as
             * custom_date_range_description gets no values here. For example, text(node,
             * "operation_date_LAST_MONTH") asks for "Poprzedni miesiąc".
             */
            fun text(node: HistoryFilterTranslations, key: String): RichText = node.translate(key)
        }
    }
}

/** Any key of an exchange node, resolved as the history node's own translate does (the history mapper imports it). */
fun TranslationNode.translate(key: String, params: Map<String, Any> = emptyMap()): RichText =
    parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, key, params))
