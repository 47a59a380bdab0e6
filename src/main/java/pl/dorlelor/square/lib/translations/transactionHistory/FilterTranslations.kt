/*
 * Holds the Polish texts for the transaction history filter screen as one JSON string keyed by
 * language, and exposes each entry as a typed getter. Top-level getters look up keys directly
 * against this map. Each nested JSON object (kind, period, product, status, transaction_type) is
 * reached through a child node class. That class's name matches the object key, and its parent is
 * this map. Child nodes are built lazily once and then shared. Every RichText getter builds a
 * fresh SimpleRequest and calls TranslationResolver.parseOrFallback on each read, so no resolved
 * text is cached here. A few extra members re-expose existing texts under the names other callers
 * read them by.
 */
package pl.dorlelor.square.lib.translations.transactionHistory

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Each child node below receives this instance as its parent, so every nested accessor starts its
 * lookup from this map.
 */
class FilterTranslations(override val parent: TranslationNode) : TranslationMap {

    /**
     * The nested node names such as "kind" do not repeat this dotted prefix. They only point back
     * here through their parent.
     */
    override val name: String = "transaction_history.filters"

    /**
     * Only a "pl" entry exists. Every key string passed to SimpleRequest and every child node name
     * must match a key in this JSON exactly.
     */
    override val translations = mapOf(
        "pl" to """{
  "all": "Wszystkie",
  "kind": {
    "blik": "BLIK",
    "card_operations": "Operacje kartą",
    "cash_operations": "Wpłaty/Wypłaty",
    "fees_and_commissions": "Opłaty i prowizje",
    "header": "Typ operacji",
    "others": "Inne",
    "transfers": "Przelewy"
  },
  "max_amount": "Kwota do",
  "min_amount": "Kwota od",
  "min_larger_then_max": "Wpisz kwotę do większą niż kwota od",
  "period": {
    "current_month": "Bieżący miesiąc",
    "custom": "Własny zakres",
    "header": "Zakres",
    "last_90_days": "Ostatnie 90 dni",
    "last_month": "Poprzedni miesiąc",
    "last_year": "Ostatni rok",
    "no_custom_period_selected": "Wybierz zakres dat"
  },
  "product": {
    "all": "Wszystkie produkty",
    "header": "Typ produktu",
    "header_selected": "Typ produktu ({{count}})",
    "no_product_selected": "Musisz wybrać co najmniej jedno konto lub kartę",
    "placeholder": "Wybierz produkt"
  },
  "screen_title": "Filtry",
  "show": "Pokaż",
  "show_blockades": "Pokaż blokady na liście transakcji",
  "status": {
    "blockade": "Blokada",
    "done": "Zrealizowane",
    "header": "Status",
    "rejected": "Odrzucone",
    "submitted": "Oczekujące"
  },
  "transaction_type": {
    "header": "Rodzaj transakcji",
    "income": "Wpływy",
    "outcome": "Wydatki"
  }
}""",
    )

//region keys

    val all: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "all"))
    /**
     * Returns the same lazily built KindTranslations on every read, while the RichText getters
     * around it resolve their text again on every read.
     */
    val kind: KindTranslations get() = kindTranslations
    val maxAmount: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "max_amount"))
    val minAmount: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "min_amount"))
    /**
     * The request key keeps the JSON's spelling "min_larger_then_max", which differs from the
     * property name. The string here must stay identical to the JSON key, not to the Kotlin name.
     */
    val minLargerThanMax: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "min_larger_then_max"))
    /**
     * The period node is shared like kind. Its texts come from the nested "period" object, e.g.
     * last90Days gives "Ostatnie 90 dni".
     */
    val period: PeriodTranslations get() = periodTranslations
    val product: ProductTranslations get() = productTranslations
    val screenTitle: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "screen_title"))
    val show: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "show"))
    val showBlockades: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "show_blockades"))
    val status: StatusTranslations get() = statusTranslations
    /**
     * Reaches the nested "transaction_type" object, which holds header, income and outcome.
     */
    val transactionType: TransactionTypeTranslations get() = transactionTypeTranslations
    /** The product filter's show-all toggle (showAll().label() = product.all, "Wszystkie produkty"). */
    fun showAll() = product
    /** The product filter's summary texts as the products summary chain reads them (filters.products.title ...). */
    val products: ProductTranslations get() = product
    /** The summary's subtitle when every product is selected: "all". */
    val allSelected: RichText get() = all

//endregion

//region child translation node instances

    private val kindTranslations by lazy { KindTranslations(this) }

    /**
     * Built on first access of period and reused afterwards. Kotlin's default lazy is
     * synchronized, so concurrent first reads still create a single instance.
     */
    private val periodTranslations by lazy { PeriodTranslations(this) }

    private val productTranslations by lazy { ProductTranslations(this) }

    private val statusTranslations by lazy { StatusTranslations(this) }

    /**
     * The last of the five lazy child holders. Each passes this map as parent, so adding a nested
     * JSON object needs a matching holder, class and getter.
     */
    private val transactionTypeTranslations by lazy { TransactionTypeTranslations(this) }

//endregion

//region child translation node classes

    class KindTranslations(override val parent: TranslationNode) : NamedTranslationNode {

        /**
         * Matches the "kind" object in the JSON, which holds the header and six operation kinds.
         */
        override val name: String = "kind"

        val blik: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "blik"))
        val cardOperations: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "card_operations"))
        val cashOperations: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "cash_operations"))
        val feesAndCommissions: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "fees_and_commissions"))
        /**
         * The key "header" recurs in every child class. Which text it names depends on the node
         * passed as this; here it is the kind node, whose JSON header is "Typ operacji".
         */
        val header: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "header"))
        val others: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "others"))
        val transfers: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "transfers"))
    }

    class PeriodTranslations(override val parent: TranslationNode) : NamedTranslationNode {

        /**
         * Matches the "period" object, whose keys cover the preset ranges plus the custom-range
         * texts.
         */
        override val name: String = "period"

        val currentMonth: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "current_month"))
        val custom: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "custom"))
        val header: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "header"))
        val last90Days: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "last_90_days"))
        val lastMonth: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "last_month"))
        val lastYear: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "last_year"))
        /**
         * Uses the JSON text "Wybierz zakres dat", the prompt for when the custom range is chosen
         * but no dates are set.
         */
        val noCustomPeriodSelected: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "no_custom_period_selected"))
    }

    class ProductTranslations(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "product"

        val all: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "all"))
        val header: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "header"))
        /**
         * Wraps count as plain text under the parameter name "count", matching the {{count}}
         * placeholder in the "header_selected" template "Typ produktu ({{count}})".
         */
        fun getHeaderSelected(count: String): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, "header_selected", mapOf("count" to createPlainText(count.toString()))))
        val noProductSelected: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "no_product_selected"))
        val placeholder: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "placeholder"))
        /**
         * Returns the same text as all, "Wszystkie produkty", which is what showAll().label()
         * reads on the parent.
         */
        fun label() = all
        /** The summary's title: the product header, with the count when some are selected, the placeholder when none is. */
        val title: RichText get() = header
        /**
         * The placeholder text "Wybierz produkt", read by the summary when no product is chosen.
         */
        val emptySubtitle: RichText get() = placeholder
        /**
         * Delegates to getHeaderSelected. For example, count "2" is passed as the value for
         * {{count}} in "Typ produktu ({{count}})".
         */
        fun selectedTitle(count: String): RichText = getHeaderSelected(count)
    }

    class StatusTranslations(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "status"

        /**
         * Status texts come from the nested "status" object, e.g. blockade gives "Blokada" and
         * submitted gives "Oczekujące".
         */
        val blockade: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "blockade"))
        val done: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "done"))
        val header: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "header"))
        val rejected: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "rejected"))
        val submitted: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "submitted"))
    }

    class TransactionTypeTranslations(override val parent: TranslationNode) : NamedTranslationNode {

        /**
         * ScheduledTranslations also uses the node name "transaction_type", but under a different
         * parent map with different keys (all, cyclic, future instead of header, income, outcome).
         */
        override val name: String = "transaction_type"

        val header: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "header"))
        val income: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "income"))
        val outcome: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "outcome"))
    }
//endregion
}
