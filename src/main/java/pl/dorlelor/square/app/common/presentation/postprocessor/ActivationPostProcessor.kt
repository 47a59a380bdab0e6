/*
 * Runs follow-up steps after an authorization flow, chosen by the FeatureAction. Depending on the
 * action, it publishes a status event on the event bus, sets the BLIK status, records a shortcut
 * through the use case and saves user agreements through the authorization repository. The
 * ConfirmationResult is not inspected here; it is only passed into the shortcut use case params.
 */
package pl.dorlelor.square.app.common.presentation.postprocessor

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.activation.ActivationAddShortcutUseCaseParams
import pl.dorlelor.square.app.feature.authorization.domain.AuthorizationRepository
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.blik.domain.BlikStatus
import pl.dorlelor.square.app.feature.blik.repository.BlikStatusRepository
import pl.dorlelor.square.app.feature.highway.HighwayStatus
import pl.dorlelor.square.app.feature.parking.ParkingStatus
import pl.dorlelor.square.app.feature.tickets.TicketStatus
import pl.dorlelor.square.app.feature.user.profile.domain.UserAgreements

class ActivationPostProcessor(
    private val eventRepository: EventBus,
    private val activationStatusRepository: AuthorizationRepository,
    private val blikActivationStatusRepository: BlikStatusRepository,
    private val activationAddShortcutUseCase: ParamSuspendUseCase<ActivationAddShortcutUseCaseParams, Unit>,
) : AuthorizationPostProcessor {

    override suspend fun process(result: ConfirmationResult, action: FeatureAction) {
        // Within each branch the steps run in sequence: the event first, then the status or
        // shortcut, then the agreements. A suspend call that throws stops the remaining steps of
        // its branch. Actions with no branch here do nothing.
        when (action) {
            is FeatureAction.ShortcutAction.Shortcut2 -> {
                eventRepository.publish(EventBusEvent.TicketEvent.TicketStatusChanged(TicketStatus.ACTIVE))
                activationAddShortcutUseCase.execute(ActivationAddShortcutUseCaseParams(action, result))
                acceptAgreements(UserAgreements.VAS_TICKETS_MOBILET)
            }
            is FeatureAction.ShortcutAction.Blik -> {
                eventRepository.publish(EventBusEvent.TransferEvent.TransferCompleted)
                blikActivationStatusRepository.setStatus(BlikStatus.ACTIVE)
                activationAddShortcutUseCase.execute(ActivationAddShortcutUseCaseParams(action, result))
                acceptAgreements(UserAgreements.BLIK_P2P)
            }
            is FeatureAction.ShortcutAction.Parking -> {
                eventRepository.publish(EventBusEvent.ParkingEvent.ParkingStatusChanged(ParkingStatus.ACTIVE))
                activationAddShortcutUseCase.execute(ActivationAddShortcutUseCaseParams(action, result))
                acceptAgreements(UserAgreements.VAS_PARKING_MOBILET)
            }
            is FeatureAction.ShortcutAction.LoyaltyProgram -> {
                // The loyalty program publishes no event; it only records the shortcut and saves
                // the agreement.
                activationAddShortcutUseCase.execute(ActivationAddShortcutUseCaseParams(action, result))
                acceptAgreements(UserAgreements.LOYALTY_PROGRAM)
            }
            is FeatureAction.BlikAction.Cancel -> {
                // The two Cancel actions only save an agreement, with no event and no shortcut.
                acceptAgreements(UserAgreements.BLIK_P2P)
            }
            // This branch is matched by equality, unlike the is-checks around it.
            FeatureAction.RegisterTransactionAction.Cancel -> {
                acceptAgreements(UserAgreements.CURRENCY_EXCHANGE)
            }
            is FeatureAction.ShortcutAction.Highways -> {
                // Highways publishes an event and records the shortcut but saves no agreement.
                eventRepository.publish(EventBusEvent.HighwayEvent.HighwayStatusChanged(HighwayStatus.ACTIVE))
                activationAddShortcutUseCase.execute(ActivationAddShortcutUseCaseParams(action, result))
            }
            else -> Unit
        }
    }

    /**
     * The single place where agreements are persisted; each call saves one UserAgreements value.
     */
    private suspend fun acceptAgreements(agreements: UserAgreements) {
        activationStatusRepository.saveAgreements(agreements)
    }
}
