/*
 * Filters a fixed list of items against the text typed into a form field and reports each result
 * list through a callback. Whenever the notifier delivers a coroutine scope, the input's text flow
 * is collected in it, and SearchFlow's collector turns every query into a filtered, sorted list
 * passed to onSearchChanged.
 */
package pl.dorlelor.square.app.feature.recipients.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails

open class RecipientSearchBase<T>(
    scopeProvider: ChangeNotifier,
    private val inputBridge: FormBridge,
    private val allItems: List<T>,
    private val searchByField: (T) -> String?,
    private val onSearchChanged: (List<T>) -> Unit
) {

    /**
     * The same search under the argument names the multi-picker's search list passes (the form's
     * bridge, the defined items, the name read from each).
     */
    constructor(
        form: FormBridge,
        scopeProvider: ChangeNotifier,
        definedRecipients: List<T>,
        getRecipientName: (T) -> String?,
        onSearchChanged: (List<T>) -> Unit,
    ) : this(scopeProvider, form, definedRecipients, getRecipientName, onSearchChanged)

    /**
     * Nothing is collected until the notifier calls back; each callback launches another
     * collection in the scope it delivers.
     */
    init {
        scopeProvider.addOnChangeListener { scope ->
            attach(scope)
        }
    }

    private fun attach(scope: CoroutineScope) {
        val input: Flow<String> = inputBridge.modelTextSource.flow() as Flow<String>
        SearchFlow(input, this)
            .onEach { onSearchChanged(it) }
            .launchIn(scope)
    }

    private class SearchFlow<T>(
        private val flow: Flow<String>,
        private val outer: RecipientSearchBase<T>
    ) : Flow<List<T>> {
        /**
         * Each collect of this flow collects the upstream text once, wrapping the downstream
         * collector so that each query becomes exactly one result list.
         */
        override suspend fun collect(collector: FlowCollector<List<T>>) {
            flow.collect(SearchFilterCollector(collector, outer))
        }

        private class SearchFilterCollector<T>(
            private val downstream: FlowCollector<List<T>>,
            private val outer: RecipientSearchBase<T>
        ) : FlowCollector<String> {
            override suspend fun emit(value: String) {
                // Queries shorter than two characters show every item unfiltered
                val results = when {
                    value.length < 2 -> outer.allItems
                    else -> {
                        // Matching is a case-insensitive substring test on the item's search
                        // field, and an item whose field is null never matches. Matches are sorted
                        // by that field in case-sensitive String order, while short queries keep
                        // the list's own order. For example, the query "an" on "Jan", "Bob",
                        // "Anna" gives "Anna", "Jan".
                        outer.allItems
                            .filter { recipient ->
                                listOfNotNull(outer.searchByField(recipient)).any {
                                    it.contains(value, true)
                                }
                            }
                            .sortedWith { o1, o2 ->
                                compareValues(outer.searchByField(o1), outer.searchByField(o2))
                            }
                    }
                }
                // Nothing removes repeats, so typing the same query twice emits two equal lists.
                downstream.emit(results)
            }
        }
    }

    companion object
}
