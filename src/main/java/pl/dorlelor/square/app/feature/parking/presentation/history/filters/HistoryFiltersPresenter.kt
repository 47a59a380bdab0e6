/*
 * Presents the parking history filters and turns their actions into effects. The filters form is
 * backed by a ParkingHistoryFiltersController that is built lazily from the skeleton response, the
 * request held in requestState at that moment, and the date time provider. Applying the filters
 * writes the controller's built request back into requestState.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history.filters

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ParkingHistoryFiltersResponse
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryFiltersRequest
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class HistoryFiltersPresenter(
    skeletonResponse: ParkingHistoryFiltersResponse,
    private val requestState: MutableStateFlow<ParkingHistoryFiltersRequest?>,
    private val dateTimeProvider: DateTimeProvider
) : BasePresentation(), HistoryFiltersScreen {
    /**
     * Assigned only inside filtersFormLazy, so filters must be read before createPresenter handles
     * ApplyAction or ResetAction; otherwise reading this lateinit property throws.
     */
    private lateinit var form: ParkingHistoryFiltersController

    override val summaryWidget: RichText = Translations.ParkingTranslations.filters.title()

    // The controller is created on first access to the filters form
    private val filtersFormLazy = lazy {
        form = ParkingHistoryFiltersController(
            lifecycle,
            skeletonResponse,
            requestState.value,
            dateTimeProvider
        )
        form.presenter
    }

    override val filters: FiltersForm by filtersFormLazy

    /**
     * Any entity other than the two known actions maps to DismissedAction.
     */
    override fun createPresenter(entity: Placeholder): ParkingHistoryFilterAction {
        return when (entity) {
            is ParkingHistoryAction.ApplyAction -> ParkingHistoryFilterAction.ActionFilterAction(
                action = GuardedTask { requestState.value = form.buildRequest() }
            )

            is ParkingHistoryAction.ResetAction -> form.createDatePicker()

            else -> ParkingHistoryFilterAction.DismissedAction
        }
    }
}
