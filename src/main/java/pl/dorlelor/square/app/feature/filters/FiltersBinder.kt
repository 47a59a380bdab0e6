/*
 * Keeps a filter button and a clear-filters button in step with a nullable filter-count provider
 * and a flag for an empty search result. When the lifecycle's onStack attaches, it combines the
 * two flows. For each pair it writes fresh Buttons into the two holders, and mapLatest cancels any
 * unfinished earlier run. The collection is launched in the scope the attach block receives, so it
 * lasts as long as that scope.
 */
package pl.dorlelor.square.app.feature.filters

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations

class FiltersBinder(
    lifecycle: Lifecycle,
    private val filters: Flow<FilterCountProvider?>,
    private val clearFiltersButton: StateHolder<Button?>,
    private val filterButton: StateHolder<Button?>,
    private val searchResultIsEmpty: Flow<Boolean>
) {

    init {
        // Rebuilds the filter and clear-filters buttons whenever the filters or the search result change.
        lifecycle.onStack.attach {
            // combine emits nothing until both flows have emitted once, then emits again on each
            // change of either one.
            filters.combine(searchResultIsEmpty) { a, b ->
                a to b
            }.mapLatest { (filters, searchResultIsEmpty) ->

                if (filters == null)
                    // With no provider, the filter button is enabled only while the search result
                    // is not empty, and count below is null, so the clear button is removed.
                    StateAccessors.writeCurrent(
                        filterButton, Button(
                            style = Button.ButtonStyle.linkWithIcon(
                                ImageSource.FontAwesomeImage(
                                    "f0b0"
                                )
                            ),
                            text = Translations.FiltersTranslations.filters.filter,
                            isEnabled = FlowFactory.createReadOnlyValue(!searchResultIsEmpty),
                            action = FilterAction.SearchAction
                        )
                    )

                // This is also null when a provider is present but reports no count. In that case
                // no filter button is written, so the previous one stays as it was, and only the
                // clear button is nulled by the else branch.
                val count = filters?.count
                if (count != null) {
                    // Zero keeps the plain filter label, and any positive count switches to the
                    // changeFilter label.
                    val text =
                        if (count > 0) Translations.FiltersTranslations.filters.changeFilter else Translations.FiltersTranslations.filters
                            .filter
                    // The button is enabled when there are results or the count is non-zero. For
                    // example, an empty result with count 2 stays enabled, while an empty result
                    // with count 0 is disabled.
                    StateAccessors.writeCurrent(
                        filterButton, Button(
                            style = Button.ButtonStyle.linkWithIcon(
                                ImageSource.FontAwesomeImage(
                                    "f0b0"
                                )
                            ),
                            text = text,
                            isEnabled = FlowFactory.createReadOnlyValue(!searchResultIsEmpty || count != 0),
                            action = FilterAction.SearchAction
                        )
                    )

                    // The clear button exists only for a positive count, e.g. count 3 gives
                    // getClearFilters("3").
                    StateAccessors.writeCurrent(
                        clearFiltersButton,
                        if (count > 0) Button(
                            style = Button.ButtonStyle.link(),
                            text = Translations.FiltersTranslations.filters.getClearFilters(count.toString()),
                            action = FilterAction.ApplyAction
                        ) else null
                    )
                } else StateAccessors.writeCurrent(clearFiltersButton, null)
            }.launchIn(this)
        }
    }
}
