/*
 * Holds the Polish texts for the scheduled payments list as a JSON string keyed by language, and
 * exposes them as RichText getters. Each getter builds a SimpleRequest with this map and a key,
 * then resolves it through TranslationResolver.parseOrFallback on every read. The one nested
 * object, transaction_type, is reached through a lazily created child node whose parent is this
 * map. A second set of functions returns the same texts under the names the list's mapper, filter
 * chain and presenter call. That set also derives a test tag from the type picker label.
 */
package pl.dorlelor.square.lib.translations.transactionHistory

import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ScheduledTranslations(override val parent: TranslationNode) : TranslationMap {

    /**
     * The nested child's name "transaction_type" is not prefixed with this dotted name. It refers
     * back here only through its parent.
     */
    override val name: String = "transaction_history.scheduled"

    /**
     * Only a "pl" entry exists. Key strings in the getters and the child node name must match keys
     * in this JSON exactly.
     */
    override val translations = mapOf(
        "pl" to """{
  "cyclic": "Zlecenie stałe",
  "empty_list": "Tu będzie widoczna lista Twoich płatności zaplanowanych",
  "filters_clear": "Wyczyść filtry",
  "filters_date_default": "Wybierz",
  "filters_date_label": "Przedział dat",
  "filters_hide": "Ukryj filtry",
  "filters_picker_label": "Typ",
  "filters_show": "Pokaż filtry",
  "future_own_title": "Przekazanie własne",
  "future_transfer": "Przelew przyszły",
  "header": "Lista płatności zaplanowanych",
  "no_results_message": "Nie posiadasz płatności spełniających powyższe wymagania. Zmodyfikuj je i spróbuj ponownie.",
  "no_results_title": "Brak wyników wyszukiwania",
  "title": "Zaplanowane",
  "transaction_type": {
    "all": "Wszystkie",
    "cyclic": "Zlecenia stałe",
    "future": "Przelewy przyszłe"
  }
}""",
    )

//region keys

    val cyclic: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "cyclic"))
    /**
     * Text shown when the list has no scheduled payments at all, as opposed to the no-results
     * texts used after filtering.
     */
    val emptyList: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "empty_list"))
    val filtersClear: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "filters_clear"))
    val filtersHide: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "filters_hide"))
    val filtersPickerLabel: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "filters_picker_label"))
    val filtersShow: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "filters_show"))
    val futureOwnTitle: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "future_own_title"))
    val futureTransfer: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "future_transfer"))
    /**
     * The public property takes the name transactionTypeTranslations, so its lazy backing field
     * carries the Lazy suffix. Reads return the same child instance each time.
     */
    val transactionTypeTranslations: ScheduledTransactionTypeTranslations get() = transactionTypeTranslationsLazy
    val header: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "header"))
    val noResultsMessage: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "no_results_message"))
    val noResultsTitle: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "no_results_title"))
    /**
     * The title property and the title() function below can share a name in Kotlin. Inside
     * title(), the bare name refers to this property.
     */
    val title: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))
    val filtersDateLabel: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "filters_date_label"))

    /** The texts under the names the scheduled list's mapper and filter chain read them by. */
    fun clearFiltersLabel() = filtersClear
    /**
     * Returns the top-level "cyclic" text "Zlecenie stałe" (singular). The child node's cyclic
     * gives the plural "Zlecenia stałe" used in the type picker.
     */
    fun standingOrderStatus() = cyclic
    fun futureTransferStatus() = futureTransfer
    fun ownTransferTitle() = futureOwnTitle

    /** The texts under the names the scheduled transactions presenter reads them by. */
    fun typeLabel() = filtersPickerLabel
    /** The type picker's test tag, built from the picker label's tag. */
    fun typeTag(): Tag = Tag.of(filtersPickerLabel.testTag)
    fun dateRangeLabel() = filtersDateLabel
    /**
     * Returns the "title" text "Zaplanowane", not the longer "header" text "Lista płatności
     * zaplanowanych".
     */
    fun title() = title
    fun filteredEmptyTitle() = noResultsTitle
    fun filteredEmptyDescription() = noResultsMessage
    fun emptyDescription() = emptyList
    /**
     * The hide text "Ukryj filtry" is the label while filters are expanded. collapsedFiltersLabel
     * gives "Pokaż filtry" for the opposite state.
     */
    fun expandedFiltersLabel() = filtersHide
    fun collapsedFiltersLabel() = filtersShow

//endregion

//region child translation node instances

    private val transactionTypeTranslationsLazy by lazy { ScheduledTransactionTypeTranslations(this) }

//endregion

//region child translation node classes

    class ScheduledTransactionTypeTranslations(override val parent: TranslationNode) : NamedTranslationNode {

        /**
         * Matches the nested "transaction_type" object with keys all, cyclic and future.
         */
        override val name: String = "transaction_type"

        val all: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "all"))
        /**
         * Gives the plural "Zlecenia stałe" from the nested object, distinct from the parent's
         * singular cyclic text.
         */
        val cyclic: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "cyclic"))
        val future: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "future"))
    }
//endregion
}
