/*
 * Filters the gift card categories by the text typed into the search field and writes the result
 * into a screen state built once from the same category list. Construction builds the form, a list
 * mapper bound to it, and the initial state; the init block then registers attach with the
 * lifecycle, so each call starts a new collection in the given scope. Each text change is dropped
 * when there are no categories, then lowercased and trimmed, deduplicated, mapped to category
 * items, and written into the state's categories and empty-result prompt holders.
 */
package pl.dorlelor.square.app.feature.giftCards.available.form

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import pl.dorlelor.square.app.common.domain.updateState
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.mutableStateFlowOf
import pl.dorlelor.square.app.feature.giftCards.available.GiftCardsAvailableState
import pl.dorlelor.square.app.feature.giftCards.available.GiftCardsAvailableState.CategoryListItem
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardModel
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsCategoryListResponse
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsCategoryModel

class GiftCardsFormPresenter(
    private val categoryList: GiftCardsCategoryListResponse,
    lifecycle: Lifecycle,
) {

    /**
     * Updated by filter on every query to whether that query is empty; it starts true, before any
     * text arrives.
     */
    private val emptyQuery: MutableStateFlow<Boolean> = mutableStateFlowOf(true)
    private val searchBridge: GiftCardsAvailableForm = GiftCardsAvailableForm()
    private val mapper: GiftCardsListMapper = GiftCardsListMapper(searchBridge)
    /**
     * Built at construction, so the first screen shows the unfiltered list, or the empty-list
     * item, before any text arrives; attach later replaces only the categories and
     * emptyResultPrompt holders.
     */
    val state: GiftCardsAvailableState = mapper.toState(categoryList)

    private fun attach(scope: CoroutineScope) {
        // distinctUntilChanged runs after trimming, so texts that differ only in case or outer
        // spaces, such as "Spa " then "spa", are filtered once.
        searchBridge.form.searchInput.textChanges
            .nonEmptyQuery()
            .trimmedQuery()
            .distinctUntilChanged()
            .filter()
            .onEach { filtered: List<CategoryListItem> ->
                updateState(state.categories, filtered)
                // The prompt is shown only when the mapped list is empty, and it is reset to null
                // as soon as any category matches again.
                updateState(state.emptyResultPrompt, if (filtered.isEmpty()) mapper.state else null)
            }.launchIn(scope)
    }

    // Queries are only forwarded when there is anything to search in.
    private fun kotlinx.coroutines.flow.Flow<Any?>.nonEmptyQuery(): kotlinx.coroutines.flow.Flow<Any?> {
        val source: kotlinx.coroutines.flow.Flow<Any?> = this
        return object : kotlinx.coroutines.flow.Flow<Any?> {
            override suspend fun collect(
                collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
            ) {
                source.collect(
                    object : kotlinx.coroutines.flow.FlowCollector<Any?> {
                        override suspend fun emit(value: Any?) {
                            // The check is against the fixed category list. When that list is
                            // empty, no value ever passes, so the empty-list item built by toState
                            // is never overwritten.
                            if (categoryList.categories.isNotEmpty()) {
                                collector.emit(value)
                            }
                        }
                    },
                )
            }
        }
    }

    private fun kotlinx.coroutines.flow.Flow<Any?>.trimmedQuery(): kotlinx.coroutines.flow.Flow<String> {
        val source: kotlinx.coroutines.flow.Flow<Any?> = this
        return object : kotlinx.coroutines.flow.Flow<String> {
            override suspend fun collect(
                collector: kotlinx.coroutines.flow.FlowCollector<String>,
            ) {
                source.collect(
                    object : kotlinx.coroutines.flow.FlowCollector<Any?> {
                        override suspend fun emit(value: Any?) {
                            // Each value must be a String, or the cast fails. For example, "  Spa
                            // Day " becomes "spa day".
                            collector.emit((value as String).lowercase().trim())
                        }
                    },
                )
            }
        }
    }

    private fun kotlinx.coroutines.flow.Flow<Any?>.filter(): kotlinx.coroutines.flow.Flow<List<CategoryListItem>> {
        val source: kotlinx.coroutines.flow.Flow<Any?> = this
        return object : kotlinx.coroutines.flow.Flow<List<CategoryListItem>> {
            override suspend fun collect(
                collector: kotlinx.coroutines.flow.FlowCollector<List<CategoryListItem>>,
            ) {
                source.collect(
                    object : kotlinx.coroutines.flow.FlowCollector<Any?> {

                        override suspend fun emit(value: Any?) {
                            val query = value as String

                            emptyQuery.value = query.isEmpty()

                            // An empty query, as after clearing the field, restores every category
                            // with its own isExpanded flag, because areCategoriesFiltered stays
                            // null.
                            val filteredCategories = if (query.isEmpty()) {
                                mapper.mapCategories(
                                    categories = categoryList.categories,
                                )
                            } else {
                                // The query is split on single spaces. "spa  day" gives ["spa",
                                // "", "day"], and the empty word is contained in every title, so
                                // repeated spaces don't narrow the search.
                                val filterWords = query.lowercase().trim().split(" ")

                                // Filtered results are shown expanded.
                                mapper.mapCategories(
                                    categories = categoryList.categories.filterCategories(filterWords),
                                    areCategoriesFiltered = true,
                                )
                            }

                            collector.emit(filteredCategories)
                        }
                    },
                )
            }
        }
    }

    // Keeps only cards whose name contains every word; categories left without cards are dropped.
    private fun List<GiftCardsCategoryModel>.filterCategories(
        filterWords: List<String>,
    ): List<GiftCardsCategoryModel> = mapNotNull { categoryItem: GiftCardsCategoryModel ->
        categoryItem
            .copy(
                cards = categoryItem.cards.filter { giftCard: GiftCardModel ->
                    val cardTitle = giftCard.name.lowercase()
                    // Matching is by substring and ignores word order. The words ["day", "spa"]
                    // keep a card named "Spa Day Pass", because its lowercased name contains both.
                    filterWords.all { word: String -> cardTitle.contains(word) }
                },
            )
            .takeIf {
                // A surviving category is a copy with every other field unchanged, so
                // mapCategories still reads its icon, name and isExpanded.
                it.cards.isNotEmpty()
            }
    }

    init {
        // This runs after every property above is initialised, so attach never sees an unbuilt
        // form, mapper or state.
        lifecycle.onStack.add(::attach)
    }
}

/** The search field's text changes, as the FAQ list follows its search field (the model's rendered text). */
private val FormBridge.searchInput: ValidationStateSource get() = modelTextSource

/**
 * The flow is cast unchecked to Flow<Any?>, and trimmedQuery and filter cast each value back to
 * String.
 */
@Suppress("UNCHECKED_CAST")
private val ValidationStateSource.textChanges: kotlinx.coroutines.flow.Flow<Any?> get() = flow() as kotlinx.coroutines.flow.Flow<Any?>

/** Runs [onInit] with the lifecycle's scope each time it starts (what the FAQ list registers by addOnChangeListener). */
private fun ChangeNotifier.add(onInit: (CoroutineScope) -> Unit) = addOnChangeListener(onInit)
