/*
 * Backs the dashboard screen. View actions come in through createPresenter and are mapped to
 * DashboardEvent values by mapAction, with copying and routing delegated to
 * DashboardActionHandler. The offer state is a state holder built from the events of this screen's
 * own EventBus. Domain results and the ActionPresentation members come from the refresh listener.
 */
package pl.dorlelor.square.app.feature.blik.dashboard.presentation

import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.actionhandler.DashboardActionHandler
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

abstract class DashboardPresentation(
    private val blikActionHandler: DashboardActionHandler,
    private val eventEmitUseCase: ParamSupplierUseCase<EventBusEvent.TransferEvent, Unit>,
    private val presentationRefresher: RefreshListener
) : BasePresentation(),
    DashboardScreen,
    ActionPresentation by presentationRefresher {

    /**
     * The event bus is public, and whatever is posted to it flows into uiState, which
     * getOfferState exposes.
     */
    val eventChannel = EventBus()
    private val uiState = FlowFactory.createFromFlow(eventChannel.getEvents())

    /**
     * Mapping is not pure. Dismiss emits TransferConfirmed on the event bus before returning Idle,
     * so each mapping of Dismiss sends the event again; on it the presentationRefresher rebuilds
     * this screen, which fetches a new code (see createRefreshingEventsHolder).
     */
    private fun mapAction(action: DashboardAction): DashboardEvent = when (action) {
        DashboardAction.Dismiss -> {
            eventEmitUseCase.get(EventBusEvent.TransferEvent.TransferConfirmed)
            DashboardEvent.Idle
        }

        is DashboardAction.CopyBlikTicket -> blikActionHandler.onActionId(action.ticket)
        is DashboardAction.DashboardOperation -> blikActionHandler.onRoute(action)
        // Refresh only reports Dismissed and emits nothing on the event bus, unlike Dismiss.
        DashboardAction.Refresh -> DashboardEvent.Dismissed
    }

    override fun getHeader(): RichText {
        return Translations.Blik.dashboard.title
    }

    override fun getOfferState(): ReadOnlyStateHolder<*> {
        return uiState
    }

    override fun getDomainResult(): StateHolder<*> {
        return presentationRefresher.getDomainResult()
    }

    /**
     * Any entity that is not a DashboardAction goes to InteractionUtils.unhandled, with Idle as
     * the fallback event.
     */
    override fun createPresenter(entity: Placeholder): DashboardEvent {
        return when (entity) {
            is DashboardAction -> mapAction(entity)
            else -> InteractionUtils.unhandled(entity) { DashboardEvent.Idle }
        }
    }
}
