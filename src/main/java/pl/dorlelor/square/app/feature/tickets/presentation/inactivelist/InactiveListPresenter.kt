/*
 * Turns interactions on the inactive tickets list into results, and builds that list's state.
 * getList creates an InactiveTicketsController, keeps it as the view and returns its state.
 * SelectAll and DeselectAll then set every checkbox through that view. Continue returns a
 * GuardedTask that validates the form and builds the screen for picking a validation method, so
 * getList must run before that task executes.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.inactivelist

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.TicketsPresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.ValidationMode
import pl.dorlelor.square.app.widget.InteractionEvent
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class InactiveListPresenter(
    private val inactiveTickets: List<PurchasedTickets.Ticket>,
    private val city: PurchasedTickets.City?,
    private val presentationFactory: TicketsPresentationFactory,
    private val wasTicketsSelectValidationMethodDrawerShownUseCase: NoArgUseCase<Boolean>,
) : BasePresentation(),
    InactiveListScreen {
    /**
     * Set only by getList, and each call replaces it with a new controller; while it is null the
     * select actions do nothing.
     */
    private var view: InactiveTicketsController? = null

    /**
     * The view is read when the task runs, not when it is built, so a missing view fails there
     * with IllegalArgumentException from requireNotNull. The next presentation gets the tickets
     * that validateForm returns, together with the city, which may be null.
     */
    private fun createProceedPresentation(): GuardedTask {
        return GuardedTask(
            function = {
                requireNotNull(view).validateForm().let {
                    presentationFactory.createTicketsSelectValidationMethodPresentation(
                        wasTicketsSelectValidationMethodDrawerShownUseCase(),
                        ValidationMode.TicketListMode(
                            tickets = it,
                            city = city,
                        ),
                    )
                }
            },
        )
    }

    override fun create(interaction: InteractionEvent): PresenterResult =
        when (interaction) {
            InactiveListAction.Continue -> {
                PresenterResult.Proceed(createProceedPresentation())
            }

            // Selection changes happen in the view, so this returns IgnoredResult and no
            // presentation follows.
            InactiveListAction.SelectAll -> {
                view?.setAllSelected(true)
                PresenterResult.IgnoredResult
            }

            InactiveListAction.DeselectAll -> {
                view?.setAllSelected(false)
                PresenterResult.IgnoredResult
            }

            else -> handleUnhandledInteraction(interaction) { PresenterResult.IgnoredResult }
        }

    override val title: RichText
        get() = Translations.TicketsTranslations.inactiveList.title

    override fun getList(): InactiveListSelectionState =
        InactiveTicketsController(
            tickets = inactiveTickets,
            lifecycle = lifecycle,
        ).also { view = it }.let {
            it.state
        }
}
