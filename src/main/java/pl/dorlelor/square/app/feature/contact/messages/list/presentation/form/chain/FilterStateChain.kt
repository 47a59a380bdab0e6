/*
 * Drives two buttons of the messages list from three inputs: the preselected-filter count, the
 * chosen search criterion and whether the search is empty. Once attached to a scope, it combines
 * the latest values of the three flows. On each emission it rebuilds the filter button and shows
 * or clears the clear-filters button for title search, or clears both for SHA search. The buttons
 * are written into the StateHolders of ButtonPair, so readers of those holders receive the new
 * state.
 */
package pl.dorlelor.square.app.feature.contact.messages.list.presentation.form.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.setState
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.SearchCriteriaCheckboxOption
import pl.dorlelor.square.app.feature.document.domain.DocumentFilters
import pl.dorlelor.square.app.feature.filters.FilterAction
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations

internal class FilterStateChain(
    private val uiModel: ButtonPair,
    private val preselectedFiltersCount: Flow<Int>,
    private val searchCriteriaCheckboxOption: Flow<SearchCriteriaCheckboxOption>,
    private val searchResultIsEmpty: Flow<Boolean>,
    scopeProvider: ChangeNotifier
) {

    /**
     * Holds the target for the filter button and the target for the clear-filters button. Both
     * accept null for no button.
     */
    class ButtonPair(val filterButton: StateHolder<Button?>, val clearFiltersButton: StateHolder<Button?>)

    companion object {
        /** The two holders under the name the document list passes them by: its header's button and its clear control. */
        @Suppress("UNCHECKED_CAST")
        fun Controls(filterButton: StateHolder<*>, clearFiltersButton: StateHolder<*>) =
            ButtonPair(filterButton as StateHolder<Button?>, clearFiltersButton as StateHolder<Button?>)
    }

    init {
        // Collection waits until scopeProvider supplies a scope.
        scopeProvider.attach(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // combine emits only after each of the three flows has produced at least one value. After
        // that it emits on any change, using the latest value of each.
        combine(
            preselectedFiltersCount,
            searchCriteriaCheckboxOption,
            searchResultIsEmpty
        ) { preselectedFiltersCount, searchCriteriaCheckboxOption, searchResultIsEmpty ->
            Triple(preselectedFiltersCount, searchCriteriaCheckboxOption, searchResultIsEmpty)
        }
            .onEach { (activeFilterCount, searchCriteria, isEmptySearch) ->
                when (searchCriteria.option) {
                    DocumentFilters.SearchCriteria.TITLE -> {
                        // The filter button is enabled unless the search is empty and no filter is
                        // set. For example, isEmptySearch = true with count 0 gives false, while
                        // the same with count 1 gives true.
                        uiModel.filterButton.setState(
                            Button(
                                style = Button.Style.linkWithIcon(
                                    ImageSource.FontAwesomeImage.fromCode("f0b0")
                                ),
                                label = if (activeFilterCount > 0) {
                                    // A count above 0 switches the label to the change-filter
                                    // text.
                                    Translations.FiltersTranslations.filters.changeFilter
                                } else {
                                    Translations.FiltersTranslations.filters.filter
                                },
                                isEnabled = FlowFactory.createReadOnlyValue(!(isEmptySearch && activeFilterCount == 0)),
                                onClick = FilterAction.SearchAction
                            )
                        )
                        uiModel.clearFiltersButton.setState(
                            if (activeFilterCount > 0) {
                                // Built only for a count above 0. The count goes into the label as
                                // text, which is "1" given the count MessagesForm supplies.
                                Button(
                                    style = Button.Style.link(),
                                    label = Translations.FiltersTranslations.filters.getClearFilters(
                                        activeFilterCount.toString()
                                    ),
                                    onClick = FilterAction.ApplyAction
                                )
                            } else {
                                null
                            }
                        )
                    }
                    // SHA search sets both holders to null, so no filter controls are offered.
                    DocumentFilters.SearchCriteria.SHA -> {
                        uiModel.clearFiltersButton.setState(null)
                        uiModel.filterButton.setState(null)
                    }
                    // A null option changes nothing, leaving the last buttons in place.
                    null -> {}
                }
            }
            .launchIn(scope)
    }
}
