/*
 * Assembles the full chain of authorization postprocessors as one CompositePostprocessor that
 * callers run after a confirmation. The constructor arguments are plain parameters, used only
 * while the property initializer builds the list once per provider instance. The same EventBus
 * goes to most entries, while the repositories, the behaviour sender and the shortcut use case go
 * only to the processors that take them. Because the composite awaits each entry in turn, an
 * action handled by several entries produces its effects in list order.
 */
package pl.dorlelor.square.app.common.presentation.postprocessor

import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.activation.ActivationAddShortcutUseCaseParams
import pl.dorlelor.square.app.feature.authorization.domain.AuthorizationRepository
import pl.dorlelor.square.app.feature.behaviour.BehaviourSender
import pl.dorlelor.square.app.feature.blik.repository.BlikStatusRepository
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileRepository
import pl.dorlelor.square.app.feature.tickets.repository.UserLockRepository

/**
 * Nineteen processors are listed. For example, a completed, successful EditDeposit with
 * RENEWAL_OPTION first reaches OptionEventPostprocessor, which publishes ProductOpened. It later
 * reaches DepositRenewalPostprocessor, which sends DEPO_RENEWAL, so the event comes before the
 * behaviour. An exception thrown by any entry stops every entry after it.
 * FavoriteTicketPostProcessor, built with the tickets repository, is also used on its own by
 * TicketsPostprocessorsProvider.
 */
class PostprocessorsProvider(
    activationStatusRepository: AuthorizationRepository,
    blikActivationStatusRepository: BlikStatusRepository,
    passwordRepository: MobileProfileRepository,
    eventRepository: EventBus,
    behaviourRepository: BehaviourSender,
    userProfileRepository: MobileProfileDataSource,
    activationAddShortcutUseCase: ParamSuspendUseCase<ActivationAddShortcutUseCaseParams, Unit>,
    ticketsListRepository: UserLockRepository,
) {

    /**
     * List order is execution order. Several processors can react to the same action, so
     * reordering entries changes the order in which events reach the bus.
     */
    val postprocessors: AuthorizationPostProcessor = CompositePostprocessor(
        postprocessors = listOf(
            ActivationEventPostProcessor(
                eventRepository = eventRepository,
            ),
            ActivationPostProcessor(
                eventRepository = eventRepository,
                activationStatusRepository = activationStatusRepository,
                blikActivationStatusRepository = blikActivationStatusRepository,
                activationAddShortcutUseCase = activationAddShortcutUseCase,
            ),
            ActivationResultPostProcessor(
                eventRepository = eventRepository,
            ),
            AuthorizationEventPostprocessor(
                eventRepository = eventRepository,
            ),
            PasswordPostprocessor(
                passwordRepository = passwordRepository,
            ),
            TransactionEventPostprocessor(
                eventRepository = eventRepository,
            ),
            AuthorizationStatusPostprocessor(
                eventRepository = eventRepository,
            ),
            MobileProfileUpdatePostprocessor(
                userProfileRepository = userProfileRepository,
            ),
            FlowEventPostprocessor(
                eventRepository = eventRepository,
            ),
            SessionEventPostprocessor(
                eventRepository = eventRepository,
            ),
            OptionEventPostprocessor(
                eventRepository = eventRepository,
            ),
            DepositRenewalPostprocessor(
                behaviourRepository = behaviourRepository,
            ),
            ConfirmationEventPostprocessor(
                eventRepository = eventRepository,
            ),
            HighwayEventPostprocessor(
                eventRepository = eventRepository,
            ),
            CardEventPostprocessor(
                eventRepository = eventRepository,
            ),
            ClaimEventPostprocessor(
                eventRepository = eventRepository,
            ),
            AuthorizationLogoutPostProcessor(
                eventRepository = eventRepository,
            ),
            FavoriteTicketPostProcessor(
                eventRepository = eventRepository,
                ticketsListRepository = ticketsListRepository,
            ),
            AuthorizationDeniedPostProcessor(
                eventRepository = eventRepository,
            ),
        )
    )
}
