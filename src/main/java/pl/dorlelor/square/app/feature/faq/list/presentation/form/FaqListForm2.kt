/*
 * Drives live search over a loaded FAQ list. The initial state is built from the full list. Once
 * the lifecycle listener supplies a coroutine scope, the search text is lowercased and trimmed,
 * queries under two characters become empty, repeats are dropped, and each remaining query
 * rebuilds the categories. An empty query restores all categories collapsed, while a non-empty one
 * keeps only matching questions and shows their categories expanded. A boolean flow recording
 * whether the query is empty is handed, with the categories flow, to GroupCollapseChain.
 */
package pl.dorlelor.square.app.feature.faq.list.presentation.form

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.chain.GroupCollapseChain
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.createStateFlow
import pl.dorlelor.square.app.feature.faq.domain.FaqListResponse
import pl.dorlelor.square.app.feature.faq.list.presentation.FaqListState

class FaqListForm2(
    private val faqList: FaqListResponse,
    lifecycle: Lifecycle
) {
    val content: FaqListState
    /**
     * True while the effective query is empty; it starts true, matching the unfiltered list shown
     * first.
     */
    private val searchQuery = createStateFlow(true)

    private val bridge = FaqListForm()
    /**
     * Must be declared above the init block, because property initializers and init run in
     * declaration order and init calls it.
     */
    private val viewFactory = FaqListViewFactory(bridge)

    init {
        content = viewFactory.createView(faqList)

        lifecycle.onStack
            .addOnChangeListener(this::attach)

        GroupCollapseChain(
            lifecycle.onStack,
            content.categories.flow,
            searchQuery
        )
    }

    /**
     * Runs the search pipeline in the given scope. Normalization comes before the length check, so
     * " a " becomes "a" and then "". distinctUntilChanged then skips a rebuild when, for example,
     * typing "a" after clearing still yields "".
     */
    private fun attach(scope: CoroutineScope) {
        (bridge.form.modelTextSource.flow() as Flow<String>)
            .normalizeQuery()
            .allowShortInput()
            .distinctUntilChanged()
            .filterCategories()
            .onEach {
                // An empty list, meaning no category had a match, also sets the empty-result
                // prompt; otherwise the prompt is cleared.
                content.categories.value = it
                content.emptyResultPrompt.value = if (it.isEmpty()) viewFactory.emptyPrompt else null
            }
            .launchIn(scope)
    }

    private fun Flow<String>.normalizeQuery(): Flow<String> {
        return NormalizedQueryFlow(this)
    }

    private fun Flow<String>.allowShortInput(): Flow<String> {
        return ShortQueryFlow(this)
    }

    private fun Flow<String>.filterCategories(): Flow<List<FaqListState.CategoryItem>> {
        return CategoryFilterFlow(this, this@FaqListForm2)
    }

    private class ShortQueryFlow(
        private val source: Flow<String>
    ) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(ShortQueryCollector(collector))
        }
    }

    private class ShortQueryCollector(
        private val collector: FlowCollector<String>
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            collector.emit(
                if (value.length < 2) {
                    ""
                } else {
                    value
                }
            )
        }
    }

    private class NormalizedQueryFlow(
        private val source: Flow<String>
    ) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(NormalizedQueryCollector(collector))
        }
    }

    private class NormalizedQueryCollector(
        private val collector: FlowCollector<String>
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            collector.emit(value.lowercase().trim())
        }
    }

    private class CategoryFilterFlow(
        private val source: Flow<String>,
        private val form: FaqListForm2
    ) : Flow<List<FaqListState.CategoryItem>> {
        override suspend fun collect(collector: FlowCollector<List<FaqListState.CategoryItem>>) {
            source.collect(CategoryFilterCollector(collector, form))
        }
    }

    private class CategoryFilterCollector(
        private val collector: FlowCollector<List<FaqListState.CategoryItem>>,
        private val form: FaqListForm2
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            // Updated before emitting so the flag matches the list about to be shown.
            form.searchQuery.value = value.isEmpty()
            collector.emit(
                if (value.isEmpty()) {
                    form.viewFactory.buildCategories(form.faqList.categories)
                } else {
                    // Matching ignores case only because the query was lowercased upstream. For
                    // example, the query "card" keeps "Lost Card?" and drops categories with no
                    // such question; each kept category is copied with just its matches.
                    form.faqList.categories
                        .mapNotNull { category ->
                            category.questions
                                .filter { faq -> faq.question.lowercase().contains(value) }
                                .takeIf { it.isNotEmpty() }
                                ?.let { category.copy(questions = it) }
                        }
                        .let {
                            form.viewFactory.buildCategories(
                                categories = it,
                                expandWhenEmpty = true
                            )
                        }
                }
            )
        }
    }
}
