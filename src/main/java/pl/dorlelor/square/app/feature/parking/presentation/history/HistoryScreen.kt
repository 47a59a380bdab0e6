package pl.dorlelor.square.app.feature.parking.presentation.history

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder

/**
 * Screen contract for the parking history list.
 */
interface HistoryScreen : LifecycleOwner {
    fun createPresenter(host: Placeholder): HistoryAction

    val filters: HistoryHeaderList

    /**
     * Unlike the tariff on other screens, this is a full StateHolder, so callers may change the
     * status as well as read it.
     */
    val parkingStatus: StateHolder<*>

    /**
     * Takes the placeholder as an argument, so each placeholder can get its own session task.
     */
    fun getSessionFor(placeholder: Placeholder): GuardedTask
}
