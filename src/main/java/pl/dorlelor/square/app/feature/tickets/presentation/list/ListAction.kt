/*
 * A closed set of actions the tickets list hands on, each carrying a guarded task, a dialog model
 * or the presentation of the screen to open, so a consumer can handle them with an exhaustive
 * when.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.list

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.tickets.presentation.inactivelist.InactiveListScreen
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseScreen
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseSummaryScreen
import pl.dorlelor.square.app.feature.tickets.presentation.validation.TicketsValidationContract
import pl.dorlelor.square.app.feature.user.login.presentation.LoginView

/**
 * PerformAction, DispatchAction and ShowModal are plain classes and compare by identity, while the
 * data classes compare by their payload, so two ShowDetails holding equal tasks are equal.
 */
sealed class ListAction : CommonMarker {
    class PerformAction(val action: GuardedTask) : ListAction()
    class DispatchAction(val action: GuardedTask) : ListAction()
    /**
     * An object with no payload, so every use is the same single instance.
     */
    object EmptyAction : ListAction()
    class ShowModal(val model: DialogPresentation) : ListAction()
    data class ShowDetails(val presentation: GuardedTask) : ListAction()
    /**
     * The two activation actions carry a screen type instead of a task: AgreementPresenter here,
     * and LoginView for the variant with login.
     */
    data class ActivateTickets(val presentation: AgreementPresenter) : ListAction()
    data class ActivateTicketsWithLogin(val presentation: LoginView) : ListAction()
    data class ExtendTicket(val presentation: GuardedTask) : ListAction()
    data class SelectValidationMethod(val presentation: GuardedTask) : ListAction()
    data class PurchaseTicket(val presentation: PurchaseSummaryScreen) : ListAction()
    data class PurchaseFavouriteTicket(val presentation: PurchaseScreen) : ListAction()
    data class ValidateTicket(val presentation: TicketsValidationContract) : ListAction()
    data class ShowInactiveTickets(val presentation: InactiveListScreen) : ListAction()
    data class ShowFavoriteButtonSnackbarResult(val snackbarModel: GuardedTask) : ListAction()
    /** The active tickets' description was dismissed: the task stores that it stays hidden. */
    data class DismissDescription(val presentation: GuardedTask) : ListAction()
}
