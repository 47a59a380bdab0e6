/*
 * Drives the extend-method choice for one ticket. The init block maps the entry model once into
 * the drawer state; onVisible watches the ticket timer and writes Expired into events when it
 * reaches zero; handleEntity turns each user selection into an action, building follow-up
 * presentations through the factory.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.selectextendmethod

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.TicketsPresentationFactory
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive.ChooseInactiveEntryModel
import pl.dorlelor.square.app.feature.tickets.presentation.selectextendmethod.mapper.ExtendMethodMapper
import pl.dorlelor.square.app.widget.Placeholder
import kotlin.time.Duration

internal class SelectExtendMethodPresentation(
    private val presentationFactory: TicketsPresentationFactory,
    private val entryModel: SelectExtendMethodEntryModel
) : BasePresentation(), SelectExtendMethodScreen {

    val state: SelectExtendMethodState
    /**
     * Starts empty; the only write in this class is Expired from the timer.
     */
    val events: ReadOnlyStateHolder<Any> = FlowFactory.createEmptyHolder()

    init {
        // The last flag tells whether an inactive ticket shares the current ticket's merchant
        state = ExtendMethodMapper().map(
            entryModel.ticket,
            entryModel.canBuyNewTicket,
            entryModel.inactiveTickets.any { it.merchantId == entryModel.ticket.merchantId })
    }

    override fun onVisible(scope: CoroutineScope) {
        super.onVisible(scope)

        // Without a timer no collector is launched, so Expired can then come only from a Confirmed
        // selection.
        entryModel.ticketTimer?.also {
            // The collector lives in the given scope, and each onVisible call with a timer
            // launches another one.
            scope.launch {
                // Only an exact zero matches: with ticks 2s, 1s, 0s, Expired is written on the
                // third, and no other value writes anything.
                it.observeTicks().collect { remaining ->
                    // The ticket has expired once its timer reaches zero
                    if (remaining == Duration.ZERO)
                        events.writeCurrent(SelectExtendMethodAction.Expired)
                }
            }
        }
    }

    /**
     * TicketSelected opens the purchase flow for the selected ticket rather than the entry ticket,
     * reusing the entry timer; Declined passes the entry ticket, timer and full inactive list to
     * the choose-inactive screen; any other entity goes to handleUnhandledInteraction with Ignored
     * as the fallback.
     */
    fun handleEntity(entity: Placeholder): SelectExtendMethodAction = when (entity) {
        is ExtendMethodSelection.Confirmed -> SelectExtendMethodAction.Expired

        is ExtendMethodSelection.TicketSelected ->
            SelectExtendMethodAction.ShowPresentation(
                presentationFactory.createTicketsPurchasePresentation(
                    null,
                    entryModel.ticketTimer,
                    entity.ticket
                )
            )
        is ExtendMethodSelection.Declined ->
            SelectExtendMethodAction.ShowInactiveTickets(
                presentationFactory.createTicketsChooseInactivePresentation(
                    ChooseInactiveEntryModel(
                        entryModel.ticket,
                        entryModel.ticketTimer,
                        entryModel.inactiveTickets
                    )
                )
            )

        else -> entity.handleUnhandledInteraction { SelectExtendMethodAction.Ignored }
    }

    // SelectExtendMethodScreen's names: the drawer's model, the events holder (its "title" holder) and
    // the interaction handler.
    override fun getMethods(): ExtendMethodsModel = state
    override fun getTitle(): ReadOnlyStateHolder<*> = events
    override fun init(entity: Placeholder): SelectExtendMethodAction = handleEntity(entity)
}
