/*
 * Watches a ticket validation flow and, when it yields a ticket state while no BLIK transaction is
 * registered, builds a BLIK transaction presentation from the ticket data and emits it as a
 * dashboard event. Collection starts only once the scope provider hands over a coroutine scope.
 */
package pl.dorlelor.square.app.feature.blik.dashboard.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.presentation.factory.BlikPresentationFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.transaction.TransactionRegistry
import pl.dorlelor.square.app.common.transaction.TransactionType
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardEvent
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.model.DashboardState
import pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionEvent

class BlikTransactionChain(
    scopeProvider: ChangeNotifier,
    private val actionEventBus: EventBus,
    private val ticketStatus: ValidationStateSource,
    private val presentationFactory: BlikPresentationFactory,
    private val transactionService: TransactionRegistry,
) {
    init {
        // Each change notification calls attach, which launches another collection in the scope it
        // supplies.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        // Start a BLIK transaction for each ticket state, unless one is already registered.
        ticketStatus.validationState
            .filterNot { it !is DashboardState.TicketState }
            .filter { !transactionService.types.contains(TransactionType.BLIK_TRANSACTION) }
            .mapLatest { state ->
                state as DashboardState.TicketState
                // Any existing BLIK_TRANSACTION registration is removed before the new
                // presentation is built.
                transactionService.unsubscribe(TransactionType.BLIK_TRANSACTION)

                // The presentation starts from a TicketLoaded event carrying the ticket data of
                // the state that passed both filters.
                val blikTransactionPresentation = presentationFactory.createBlikTransactionPresentation(
                    TransactionEvent.TicketLoaded(state.data)
                )

                // Because of mapLatest, a newer ticket state cancels this block if it is still
                // suspended here.
                actionEventBus.emit(DashboardEvent.ShowTransaction(blikTransactionPresentation))
            }
            .launchIn(scope)
    }
}
