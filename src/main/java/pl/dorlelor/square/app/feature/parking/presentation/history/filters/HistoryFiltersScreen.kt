package pl.dorlelor.square.app.feature.parking.presentation.history.filters

import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * Screen contract for the history filter form.
 */
interface HistoryFiltersScreen : LifecycleOwner {
    fun createPresenter(host: Placeholder): ParkingHistoryFilterAction

    val summaryWidget: RichText

    /**
     * The form holding the chosen filter values.
     */
    val filters: FiltersForm
}
