/*
 * Backs the filters screen for documents. A DocumentListViewModel is built from the starting
 * filters, and the title and filter rows are read from it. Each screen interaction is turned into
 * a FilterEvent. Closing the screen does not call onFiltersPicked directly: the call is wrapped in
 * a GuardedTask, and the filters are built from the view model's state when that task runs.
 */
package pl.dorlelor.square.app.feature.document.list

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.document.domain.DocumentFilters
import pl.dorlelor.square.app.feature.filters.FilterAction
import pl.dorlelor.square.app.feature.filters.FilterEvent
import pl.dorlelor.square.app.feature.filters.FilterResultsList
import pl.dorlelor.square.app.feature.filters.FiltersScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class DocumentListPresenter(
    dateTimeProvider: DateTimeProvider,
    documentFilters: DocumentFilters,
    private val onFiltersPicked: (DocumentFilters) -> Unit
) : BasePresentation(), FiltersScreen {

    /**
     * The view model is given the lifecycle inherited from BasePresentation, so it shares this
     * presentation's lifecycle.
     */
    private val filtersUseCase = DocumentListViewModel(
        filters = documentFilters,
        dateTimeProvider = dateTimeProvider,
        lifecycle = lifecycle
    )

    override fun getTitle(): RichText = Translations.FiltersTranslations.screen().title()

    override fun getFilters(): FilterResultsList = filtersUseCase.getFilterState()

    /**
     * ClearAction hands back whatever the view model's createDatePicker returns; any other
     * interaction, including unknown types, falls back to ResetEvent.
     */
    override fun createPresenter(interaction: Placeholder): FilterEvent =
        when (interaction) {
            is FilterAction.CloseAction -> {
                FilterEvent.ActionEvent(
                    GuardedTask {
                        onFiltersPicked(
                            filtersUseCase.buildFilters()
                        )
                    }
                )
            }

            is FilterAction.ClearAction -> filtersUseCase.createDatePicker()
            else -> FilterEvent.ResetEvent

        }
}
