/*
 * Drives the screen that lists the inactive tickets supplied with entryModel.ticket. The
 * selectable entries are mapped once from the entry model, and picking one through a
 * ValidateTicket action yields a validation presentation. While the screen is visible, an optional
 * ticket timer is observed. When that timer reaches zero, an authorization presentation is pushed
 * through actions instead of being returned from create.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.act
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.TicketsPresentationFactory
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.tickets.TicketsException
import pl.dorlelor.square.app.feature.tickets.presentation.TicketAction
import pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive.mapper.InactiveTicketsMapper
import pl.dorlelor.square.app.feature.tickets.presentation.validation.TicketsValidationContract
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

internal class ChooseInactivePresenter(
    private val presentationFactory: TicketsPresentationFactory,
    private val entryModel: ChooseInactiveEntryModel,
) : BasePresentation(), ChooseInactiveScreen {

    override val title: RichText = Translations.TicketsTranslations.chooseInactive.screenTitle

    /**
     * Mapped once at construction from the main ticket and the inactive tickets.
     */
    override val methods = InactiveTicketsMapper().map(entryModel.ticket, entryModel.inactiveTickets)

    /**
     * Starts empty, and within this class only ShowAuthorization from the timer is pushed here.
     */
    override val actions = FlowFactory.createEmptyHolder<ChooseInactiveState>()

    override fun onVisible(scope: CoroutineScope) {
        super.onVisible(scope)

        // Without a timer nothing is observed. Each onVisible call launches another collector in
        // the given scope, and it runs until that scope is cancelled.
        entryModel.ticketTimer?.let { timer ->
            scope.launch {
                timer.observeTicks().collect { duration ->
                    // Once the ticket timer runs out, authorization is required
                    if (duration == Duration.ZERO) {
                        // A timer that reports zero more than once emits a new ShowAuthorization,
                        // with a new presentation, each time.
                        actions.act(
                            ChooseInactiveState.ShowAuthorization(
                                createPresentation()
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Requests authorization for entryModel.ticket's id and additional functionalities, passing
     * CompletedResult(TicketsRejected) as the result argument.
     */
    private fun createPresentation(): ProcessResultPresenter = presentationFactory.createTicketsAuthorizationPresentation(
        FeatureAction.TicketAction.TicketFunctionalities(
            entryModel.ticket.ticketId,
            entryModel.ticket.additionalFunctionalities
        ),
        ConfirmationResult.CompletedResult(TicketsException.TicketsRejected)
    )

    /**
     * entryModel.ticket stays the ticket being validated, and the chosen ticket's id goes in as
     * NextTicketVariant. Any other entity goes to handleUnhandledInteraction with Dismissed as the
     * fallback.
     */
    override fun create(entity: Placeholder): ChooseInactiveState {
        return when (entity) {
            is TicketAction.ValidateTicket -> ChooseInactiveState.ShowValidation(
                presentation = presentationFactory.createTicketsValidationPresentation(
                    entryModel.ticket,
                    TicketsValidationContract.ProceedVariant.NextTicketVariant(entity.ticket.id)
                )
            )
            else -> handleUnhandledInteraction(entity) { ChooseInactiveState.Dismissed }
        }
    }

}
