package pl.dorlelor.square.app.feature.authorization.presentation.base

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.di.AppPresentationFactory
import pl.dorlelor.square.app.di.AppRepositoryFactory
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler
import pl.dorlelor.square.app.feature.parking.ParkingStatus
import pl.dorlelor.square.app.feature.parking.domain.CheckCurrentParkingResponse
import pl.dorlelor.square.app.feature.start.presentation.StartRoute
import pl.dorlelor.square.app.feature.tickets.presentation.details.TicketsDetailsEntryModel
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.ValidationMode
import pl.dorlelor.square.app.widget.Placeholder

/**
 * Maps AuthorizationAction2 interactions to navigation destinations. Anything it does not list
 * falls back to NoOp through InteractionUtils.handleUnhandledInteraction.
 */
class AuthorizationMapper(
    private val presentationFactory: AppPresentationFactory,
    private val repositoryFactory: AppRepositoryFactory,
) : ProcessResultActionHandler {

    /**
     * Several different actions share Finish (Edit, Retry, Unlock, CloseExternalService). Close2
     * alone maps to Exit, so changing one of these must not change the others.
     */
    private fun mapAction(action: AuthorizationAction2): AuthorizationDestination {
        return when (action) {

            is AuthorizationAction2.TransferRequestAction.Open,
            -> AuthorizationDestination.BlikAction.OpenTransferRequest

            is AuthorizationAction2.TransferRequestAction.Edit,
            -> AuthorizationDestination.Finish

            // A received transfer request's result (accepted, rejected, its sender blocked) and a sent request's
            // (its "Zakończ" is TransferRequestAction.Update, which Java reads as AuthorizationAction2.Update), and a sent bill
            // split's (its "Zakończ" is TransferRequestAction.Submit): "Zakończ" closes it.
            // So does the result of a consent reached by the one-time code ("Zamknij", Help; AuthorizationActionMapper maps it so too),
            // and a taken keep-client offer's "Powrót do bankowości" (CloseFlow).
            is AuthorizationAction2.TransferRequestAction.Hide,
            is AuthorizationAction2.TransferRequestAction.Submit,
            is AuthorizationAction2.Update,
            is AuthorizationAction2.Help,
            is AuthorizationAction2.CloseFlow,
            -> AuthorizationDestination.Close

            is AuthorizationAction2.Reload,
            -> AuthorizationDestination.Refresh

            is AuthorizationAction2.Retry,
            -> AuthorizationDestination.Finish

            is AuthorizationAction2.Unlock,
            -> AuthorizationDestination.Finish

            is AuthorizationAction2.Close2,
            -> AuthorizationDestination.Exit

            // The settings results' "Przejdź do ustawień" (revoked consent, start screen, biometry, authorization method, limits, channel status).
            is AuthorizationAction2.Retry2,
            -> AuthorizationDestination.Dismiss

            // A transfer result's "OK" closes it; its next transfer opens the form again.
            is AuthorizationAction2.DecisionAction.AcceptDecision,
            -> AuthorizationDestination.Close

            // A transfer saved to the payments basket (or edited in it): "Przejdź do koszyka płatności".
            is AuthorizationAction2.DecisionAction.DeclineDecision,
            -> AuthorizationDestination.OpenPaymentsBasket

            // A mobile authorization's result, its push received in the session: "Zakończ" closes it.
            is AuthorizationAction2.SkipStep,
            -> AuthorizationDestination.Close

            is AuthorizationAction2.StartTransfer,
            -> AuthorizationDestination.TransferParamsAction(action.params)

            is AuthorizationAction2.TransferTypeAction,
            -> AuthorizationDestination.TransferTypeAction(action.transferType)

            is AuthorizationAction2.CardOrCreditAction.CardAction,
            -> AuthorizationDestination.CreditContractAction.CardAction(action.cardId)

            is AuthorizationAction2.CardOrCreditAction.CreditContractAction,
            -> AuthorizationDestination.CreditContractAction.CreditContractId(action.creditContractId)

            is AuthorizationAction2.ProfileBlockade,
            -> AuthorizationDestination.OpenProfileBlockade(
                presentationFactory.createBlockadePresentation(
                    action.blockadeReason,
                ),
            )

            is AuthorizationAction2.HistoryAction.HistoryFilterAction,
            is AuthorizationAction2.HistoryAction.ShareHistory,
            -> AuthorizationDestination.ParkingAction.ParkingSingle(
                GuardedTask {
                    // The current parking state is fetched before the start route is built
                    val response = repositoryFactory.parkingRepository.getVehicles()
                    // HistoryFilterAction and ShareHistory both end on the same current-parking
                    // start route, built from the vehicles response.
                    StartRoute(
                        presentationFactory.createStartPresentation(),
                        StartRoute.Destination.ParkingDetails(
                            presentationFactory.createDetailsParkingPresentation(response as? CheckCurrentParkingResponse),
                        ),
                    )
                },
            )

            is AuthorizationAction2.HistoryAction.Export -> AuthorizationDestination.ParkingAction.ParkingHolder(
                StartRoute(
                    presentationFactory.createStartPresentation(),
                    StartRoute.Destination.ParkingStartAndStop(
                        presentationFactory.createStartAndStopPresentation(ParkingStatus.ACTIVE),
                    ),
                ),
            )

            is AuthorizationAction2.TicketAction.Buy -> AuthorizationDestination.TicketDestination.Buy

            is AuthorizationAction2.TicketAction.ValidateTicket,
            -> AuthorizationDestination.TicketDestination.SelectValidationMethod(
                GuardedTask {
                    // action is smart-cast to ValidateTicket here, so ticketToValidate is read
                    // through the captured action.
                    presentationFactory.resolveSelectValidationMethod(
                        ValidationMode.TicketMode(
                            action.ticketToValidate,
                        )
                    )
                },
            )

            is AuthorizationAction2.TicketAction.ValidateTicketAction -> AuthorizationDestination.TicketDestination.TicketDetails(
                GuardedTask {
                    // The ticket is passed with the flag fixed to false for every
                    // ValidateTicketAction.
                    presentationFactory.createTicketsDetailsPresentation(
                        TicketsDetailsEntryModel(action.ticket, false),
                    )
                },
            )

            is AuthorizationAction2.ConfirmationAction.ConfirmCancel -> AuthorizationDestination.ConfirmationDestination.CancelConfirmation
            is AuthorizationAction2.OpenUrl -> AuthorizationDestination.GoBackAndOpenExternalWebsite(
                action.url
            )
            // The loyalty programme's registration result: its button opens the programme's page that the answer links.
            is AuthorizationAction2.LoyaltyProgram -> AuthorizationDestination.GoBackAndOpenExternalWebsite(action.link)
            // A quick payment's way back to the provider's site ends the session, as its button's other form logs out.
            is AuthorizationAction2.OpenWebsite -> AuthorizationDestination.LogOutAndOpenExternalWebsite(action.url)

            is AuthorizationAction2.ExternalServiceReturn.CloseExternalService -> AuthorizationDestination.Finish

            is AuthorizationAction2.ExternalServiceReturn.BackToExternalService -> AuthorizationDestination.ExternalAction.ExternalPresentation(
                presentationFactory.recreateExternalServicePresentation(action.idDocument),
            )

            else -> InteractionUtils.handleUnhandledInteraction(action) { AuthorizationDestination.NoAction }
        }
    }

    /**
     * Entry point for results. Only AuthorizationAction2 (and AuthorizationAction.Reload, as its Reload) reaches
     * mapAction; of the other entities the removed proxy's button goes back to its account, and every other one resolves to NoOp.
     */
    override fun handleEntity(entity: Placeholder): AuthorizationDestination {
        return when (entity) {
            is AuthorizationAction2 -> mapAction(entity)
            // The login documents' and the generic success results' button (AuthorizationAction2.Reload's other name).
            AuthorizationAction.Reload -> mapAction(AuthorizationAction2.Reload)
            // The removed company proxy's "Wróć do konta".
            AuthorizationAction.Verify2 -> AuthorizationDestination.BackToAccount

            else -> InteractionUtils.handleUnhandledInteraction(entity) { AuthorizationDestination.NoAction }
        }
    }
}
