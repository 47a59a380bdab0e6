/*
 * Drives the start screen by building one StartModel, whose funds content and shortcut cards are
 * mapped from repository flows, plus four fixed text actions. When the user taps something,
 * createState turns the tapped placeholder into a StartDestination. It either builds a
 * presentation through appPresentationFactory or fires a redirect through ActionRedirector and
 * returns NoDestination. Shortcuts go through a blockade check first, and only a few shortcuts
 * stay usable while the account is blocked. Two lifecycle hooks run alongside. onStack reloads the
 * start state on every Blocked bus event. onVisible feeds each StartBlockReason from eventFlow to
 * a use case that suppresses the funds encouragement.
 */
package pl.dorlelor.square.app.feature.start.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.di.AppPresentationFactory
import pl.dorlelor.square.app.feature.blik.BlikStatus2
import pl.dorlelor.square.app.feature.highway.HighwayStatus
import pl.dorlelor.square.app.feature.parking.ParkingStatus
import pl.dorlelor.square.app.feature.parking.repository.ParkingSessionSource
import pl.dorlelor.square.app.feature.parking.domain.CheckCurrentParkingResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingIsParkingProgressResponse
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.feature.shortcuts.presentation.mapper.ShortcutMapper
import pl.dorlelor.square.app.feature.start.domain.StartBlockReason
import pl.dorlelor.square.app.feature.start.domain.StartScreenInfoResponse
import pl.dorlelor.square.app.feature.start.presentation.StartDestination.AtmsDestination
import pl.dorlelor.square.app.feature.start.presentation.StartDestination.BlikDashboardDestination
import pl.dorlelor.square.app.feature.start.presentation.StartDestination.BlikEncouragementDestination
import pl.dorlelor.square.app.feature.start.presentation.StartDestination.ContactDashboardDestination
import pl.dorlelor.square.app.feature.start.presentation.StartDestination.NoDestination
import pl.dorlelor.square.app.feature.start.presentation.StartDestination.OpenParkingDetailsDestination
import pl.dorlelor.square.app.feature.start.presentation.StartDestination.ParkingDestination
import pl.dorlelor.square.app.feature.start.presentation.StartDestination.ParkingStartAndStopDestination
import pl.dorlelor.square.app.feature.start.presentation.StartDestination.ProfileBlockedDestination
import pl.dorlelor.square.app.feature.start.presentation.StartDestination.ProfileLoginDestination
import pl.dorlelor.square.app.feature.start.presentation.StartDestination.QrLoginRequestDestination
import pl.dorlelor.square.app.feature.start.presentation.StartDestination.TicketsListDashboardDestination
import pl.dorlelor.square.app.feature.start.presentation.mapper.StartScreenMapper
import pl.dorlelor.square.app.feature.start.presentation.redirection.ActionRedirector
import pl.dorlelor.square.app.feature.start.presentation.redirection.RedirectionAction
import pl.dorlelor.square.app.feature.start.repository.StartFlows
import pl.dorlelor.square.app.feature.tickets.TicketStatus
import pl.dorlelor.square.app.feature.user.blockade.BlockadeReason
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class StartScreenViewModelImpl(
    private val loadStartScreenStateUseCase: NoArgUseCase<*>,
    private val doNotShowAvailableFundsEncouragementUseCase: ParamSuspendUseCase<StartBlockReason, Unit>,
    private val repository: StartFlows,
    private val appPresentationFactory: AppPresentationFactory,
    dateTimeProvider: DateTimeProvider,
    private val eventBroadcastUseCase: SupplierUseCase<Flow<EventBusEvent>>,
    navigationService: PendingNavigation,
    private val parkingRepository: ParkingSessionSource
) : BasePresentation(),
    StartScreenContract {

    /**
     * Holds no replay and buffers one value, dropping the oldest, so emitting never suspends. If
     * two reasons arrive before the collector takes one, only the newer survives. With no
     * collector active, a SharedFlow with replay 0 loses emitted values.
     */
    private val eventFlow =
        MutableSharedFlow<StartBlockReason>(replay = 0, 1, BufferOverflow.DROP_OLDEST)

    /**
     * The mapper receives eventFlow, and anything emitted into it reaches clickAction only through
     * the collector started in onVisible.
     */
    private val stateMapper = StartScreenMapper(eventFlow, dateTimeProvider)
    /**
     * Used by shortcuts and RedirectionActions that leave the screen as a side effect and then
     * report NoDestination.
     */
    private val redirectionHandler = ActionRedirector(navigationService)
    /**
     * Built once at construction, and navigation() hands out this same instance every time.
     */
    private val state = StartModel(
        content = FlowFactory.createStateFromFlow<StartModel.FundsState>(
            flow {
                // Every repository state is mapped and emitted in order. Until the first one
                // arrives, content holds FundsState.Empty.
                repository.state().collect {
                    stateMapper.map(it).apply { emit(this) }
                }
            },
            StartModel.FundsState.Empty
        ),
        shortcuts = FlowFactory.createStateFromFlow(
            flow<List<*>?> {
                repository.message().collect {
                    // A null message stays null through the safe call, so the initial null means
                    // no list yet, which differs from an empty list. Otherwise each element
                    // becomes a card through ShortcutMapper.toCardItem.
                    it?.map { ShortcutMapper.toCardItem(it) }.apply { emit(this) }
                }
            },
            null
        ),
        qrCodeLogin = TextAction(
            Translations.StartTranslations.home.qrLogin,
            action = StartEvent.StartEventDelta
        ), signIn = TextAction(
            Translations.StartTranslations.home.signIn,
            action = StartEvent.StartEventGamma
        ), atm = TextAction(
            Translations.StartTranslations.home.atms,
            action = StartEvent.StartEventAlpha
        ), contact = TextAction(
            Translations.StartTranslations.home.contact,
            action = StartEvent.StartEventBeta
        )
    )

    /**
     * Only EventBusEvent.BlockadeEvent.Blocked passes the filter, and each one triggers a full
     * reload of the start state. The subscription lives as long as the given scope.
     */
    override fun onStack(scope: CoroutineScope) {
        eventBroadcastUseCase.get()
            .filterIsInstance<EventBusEvent.BlockadeEvent.Blocked>()
            .onEach {
                loadStartScreenStateUseCase.execute()
            }.launchIn(scope)
    }

    override fun onVisible(scope: CoroutineScope) {
        // Reasons are handled one at a time because collect waits for each clickAction to finish.
        // Reasons emitted meanwhile fall back on the one-slot, drop-oldest buffer.
        scope.launch {
            eventFlow.collect {
                clickAction(it)
            }
        }
    }

    override fun createState(entity: Placeholder): StartDestination {
        // Shortcuts go through blockade-aware resolution. The four StartEvents build their screen
        // directly. Anything unmatched goes to InteractionUtils with DefaultEntityAction as the
        // fallback.
        return when (entity) {
            is Shortcut -> {
                resolveShortcutAction(entity)
            }

            is StartEvent.StartEventGamma -> {
                ProfileLoginDestination(
                    appPresentationFactory.createLoginPresentation()
                )
            }

            is StartEvent.StartEventAlpha -> {
                AtmsDestination(appPresentationFactory.createAtmsDashboardPresentation())
            }

            is StartEvent.StartEventBeta -> {
                ContactDashboardDestination(appPresentationFactory.createContactDashboardPresentation())
            }

            is StartEvent.StartEventDelta -> {
                QrLoginRequestDestination(appPresentationFactory.createScannerLoginPresentation())
            }

            is RedirectionAction -> {
                // A redirection is handled purely as a side effect, so the screen itself has no
                // destination to show.
                redirectionHandler.redirect(entity)
                NoDestination
            }

            else -> {
                InteractionUtils.handleUnhandledInteraction(entity, DefaultEntityAction)
            }
        }
    }

    override fun navigation(): StartModel = state

    /**
     * Reads the current requiredAction value at call time rather than subscribing. Example:
     * SHOW_USER_LOCKED gives ACCOUNT_LOCKED, and any action outside the four listed means no
     * blockade.
     */
    private fun resolveBlockade(): BlockadeReason? {
        val requiredAction = repository.requiredAction().value
        return when (requiredAction) {
            StartScreenInfoResponse.RequiredAction.SHOW_FRAUD_BLOCKADE -> BlockadeReason.FRAUD_BLOCKDADE
            StartScreenInfoResponse.RequiredAction.SHOW_AML_LEVEL3_BLOCKADE -> BlockadeReason.ANTI_MONEY_LAUNDERING_LEVEL_3
            StartScreenInfoResponse.RequiredAction.SHOW_CANAL_DISABLED -> BlockadeReason.MOBILE_BANKING_CHANNEL_LOCKED
            StartScreenInfoResponse.RequiredAction.SHOW_USER_LOCKED -> BlockadeReason.ACCOUNT_LOCKED
            else -> null
        }
    }


    private suspend fun clickAction(item: StartBlockReason) {
        // Suspends until the use case completes, which is what serializes the collector in
        // onVisible.
        doNotShowAvailableFundsEncouragementUseCase.execute(item)
    }

    private fun resolveShortcutAction(shortcut: Shortcut): StartDestination {
        // Blockade takes precedence. With a blockade, mapBlockadedShortcut may still return a
        // destination, and a null falls back to the blockade screen. Example: a FRAUD_BLOCKDADE
        // blockade with a BLIK shortcut gets ProfileBlockedDestination, while an active PARKING
        // shortcut keeps its ParkingDestination.
        val blockade: BlockadeReason? = resolveBlockade()
        return if (blockade != null) {
            mapBlockadedShortcut(shortcut, blockade) ?: ProfileBlockedDestination(
                appPresentationFactory.createBlockadePresentation(blockade)
            )
        } else {
            mapShortcut(shortcut)
        }
    }

    /**
     * Every branch either returns a built destination or fires a redirect and returns
     * NoDestination. Missing meta goes to a type-specific fallback that logs and opens nothing.
     * BLIK is the one exception: it logs an error and still opens the dashboard.
     */
    private fun mapShortcut(shortcut: Shortcut): StartDestination {
        when (shortcut.type) {
            Shortcut.Type.PARKING -> {
                // A null here covers both a missing parking meta and a missing status. Both ACTIVE
                // and DEACTIVATED go through the deferred parking check.
                val status = shortcut.meta.parking?.status
                when (status) {
                    ParkingStatus.ACTIVE, ParkingStatus.DEACTIVATED -> {
                        // The repository calls run inside the GuardedTask when it executes, not
                        // while createState is mapping the tap.
                        return ParkingDestination(
                            action = GuardedTask {
                                val parkingVehicles = parkingRepository.checkCurrentParking() as CheckCurrentParkingResponse
                                // The session is only queried when the current parking has an id
                                val isParkingInProgress =
                                    parkingVehicles.details?.idVasParking?.let { parkingRepository.getVehicleById(it) as ParkingIsParkingProgressResponse }?.isParkingInProgress
                                // Details open only when the current parking is in progress and
                                // the vehicle session confirms it. Example: isInProgress true but
                                // idVasParking null leaves isParkingInProgress null, so
                                // start-and-stop opens instead.
                                if (parkingVehicles.isInProgress && isParkingInProgress == true) {
                                    OpenParkingDetailsDestination(
                                        appPresentationFactory.createDetailsParkingPresentation(
                                            parkingVehicles
                                        )
                                    )
                                } else {
                                    // The status is passed along so the start-and-stop
                                    // presentation receives whether parking is ACTIVE or
                                    // DEACTIVATED.
                                    ParkingStartAndStopDestination(
                                        appPresentationFactory.createStartAndStopPresentation(status)
                                    )
                                }
                            }
                        )
                    }

                    // An inactive parking service redirects to settings instead of opening a
                    // parking screen.
                    ParkingStatus.INACTIVE -> {
                        redirectionHandler.redirect(RedirectionAction.OpenSettingsAction)
                        return NoDestination
                    }

                    // No parking status: ParkingMissingMetaAction logs and yields NoDestination.
                    null -> return InteractionUtils.handleUnhandledInteraction(
                        shortcut,
                        ParkingMissingMetaAction
                    )
                }
            }

            Shortcut.Type.TICKET_VAS -> {
                val status = shortcut.meta.vasTickets?.status
                // Mirrors parking but opens the list directly, with no asynchronous check, and
                // hands the status to the list presentation.
                when (status) {
                    TicketStatus.ACTIVE, TicketStatus.DEACTIVATED -> {
                        return TicketsListDashboardDestination(
                            appPresentationFactory.createTicketsListPresentation(status)
                        )
                    }

                    // Inactive tickets redirect to the cards action.
                    TicketStatus.INACTIVE -> {
                        redirectionHandler.redirect(RedirectionAction.OpenCardsAction)
                        return NoDestination
                    }

                    null -> return InteractionUtils.handleUnhandledInteraction(
                        shortcut,
                        TicketsMissingMetaAction
                    )
                }
            }

            Shortcut.Type.BLIK -> {
                // Missing blik meta is logged as an error, yet the dashboard still opens, unlike
                // every other shortcut type.
                return when (shortcut.meta.blik?.status) {
                    null -> {
                        SquareLogger.error("got blik shortcut without meta")
                        BlikDashboardDestination(
                            appPresentationFactory.createBlikDashboardPresentation()
                        )
                    }

                    BlikStatus2.ACTIVE, BlikStatus2.BLOCKED -> BlikDashboardDestination(
                        appPresentationFactory.createBlikDashboardPresentation()
                    )

                    // JOIN means the user has not joined blik, so the login encouragement is
                    // shown.
                    BlikStatus2.JOIN -> BlikEncouragementDestination(
                        appPresentationFactory.createBlikLoginEncouragePresentation()
                    )
                }
            }

            Shortcut.Type.HIGHWAYS_VAS -> {
                // ACTIVE opens highways directly, while both DEACTIVATED and INACTIVE redirect to
                // history.
                return when (shortcut.meta.vasHighways?.status) {
                    null -> InteractionUtils.handleUnhandledInteraction(
                        shortcut,
                        HighwaysMissingMetaAction
                    )

                    HighwayStatus.ACTIVE -> {
                        redirectionHandler.redirect(RedirectionAction.OpenHighwaysAction)
                        NoDestination
                    }

                    HighwayStatus.DEACTIVATED, HighwayStatus.INACTIVE -> {
                        redirectionHandler.redirect(RedirectionAction.OpenHistoryAction)
                        NoDestination
                    }
                }
            }

            Shortcut.Type.P2P_SPLIT_BILL -> {
                // Split bill is keyed on the blik status, not its own meta. Active or blocked blik
                // redirects to the card action, and JOIN shows the same encouragement as the BLIK
                // shortcut.
                return when (shortcut.meta.blik?.status) {
                    null -> InteractionUtils.handleUnhandledInteraction(
                        shortcut,
                        SplitBillMissingMetaAction
                    )

                    BlikStatus2.ACTIVE, BlikStatus2.BLOCKED -> {
                        redirectionHandler.redirect(RedirectionAction.OpenCardAction)
                        NoDestination
                    }

                    BlikStatus2.JOIN -> BlikEncouragementDestination(
                        appPresentationFactory.createBlikLoginEncouragePresentation()
                    )
                }
            }

            Shortcut.Type.P2P_TRANSFER_REQUEST -> {
                // Same shape as split bill, but active or blocked blik redirects to top-up.
                return when (shortcut.meta.blik?.status) {
                    null -> InteractionUtils.handleUnhandledInteraction(
                        shortcut,
                        TransferRequestMissingMetaAction
                    )

                    BlikStatus2.ACTIVE, BlikStatus2.BLOCKED -> {
                        redirectionHandler.redirect(RedirectionAction.OpenTopUpAction)
                        NoDestination
                    }

                    BlikStatus2.JOIN -> BlikEncouragementDestination(
                        appPresentationFactory.createBlikLoginEncouragePresentation()
                    )
                }
            }

            // Gift cards need no meta and always redirect.
            Shortcut.Type.GIFT_CARDS -> {
                redirectionHandler.redirect(RedirectionAction.OpenAccountInfoAction)
                return NoDestination
            }

            // Both payment shortcut types share one redirect.
            Shortcut.Type.APPLE_PAY,
            Shortcut.Type.GOOGLE_PAY -> {
                redirectionHandler.redirect(RedirectionAction.OpenPaymentAction)
                return NoDestination
            }

            Shortcut.Type.NEW_SHORTCUT -> {
                redirectionHandler.redirect(RedirectionAction.OpenProfileAction)
                return NoDestination
            }

            else -> {
                // Types with no branch here fall back to DefaultShortcutAction, which yields
                // NoDestination.
                return InteractionUtils.handleUnhandledInteraction(shortcut, DefaultShortcutAction)
            }
        }
    }

    // Active parking and tickets stay reachable for some blockades; null falls back to the blockade screen
    private fun mapBlockadedShortcut(shortcut: Shortcut, reason: BlockadeReason): StartDestination? {
        // Only two combinations return a destination: PARKING with status ACTIVE and TICKET_VAS
        // with status ACTIVE, each only under FRAUD_BLOCKDADE or MOBILE_BANKING_CHANNEL_LOCKED.
        // DEACTIVATED status or any other reason gives null.
        when (shortcut.type) {
            Shortcut.Type.PARKING -> {
                val parking = shortcut.meta.parking
                when (parking?.status) {
                    ParkingStatus.ACTIVE -> {
                        when {
                            // The AML level 3 and ACCOUNT_LOCKED reasons skip this branch and end
                            // at the final return null.
                            reason == BlockadeReason.FRAUD_BLOCKDADE || reason == BlockadeReason.MOBILE_BANKING_CHANNEL_LOCKED -> {
                                return ParkingDestination(
                                    action = GuardedTask {
                                        // Unlike the unblocked path, only isInProgress is checked,
                                        // with no vehicle lookup. When nothing is in progress, the
                                        // task itself resolves to the blockade screen for the same
                                        // reason.
                                        val parkingVehicles = parkingRepository.checkCurrentParking() as CheckCurrentParkingResponse
                                        if (parkingVehicles.isInProgress) {
                                            OpenParkingDetailsDestination(
                                                appPresentationFactory.createDetailsParkingPresentation(
                                                    parkingVehicles
                                                )
                                            )
                                        } else {
                                            ProfileBlockedDestination(
                                                appPresentationFactory.createBlockadePresentation(
                                                    reason
                                                )
                                            )
                                        }
                                    })
                            }

                            else -> Unit
                        }
                    }

                    else -> Unit;
                }
            }

            Shortcut.Type.TICKET_VAS -> {
                // The status is bound in the when subject so the list presentation receives the
                // matched ACTIVE value.
                when (val status = shortcut.meta.vasTickets?.status) {
                    TicketStatus.ACTIVE -> {
                        when {
                            reason == BlockadeReason.FRAUD_BLOCKDADE || reason == BlockadeReason.MOBILE_BANKING_CHANNEL_LOCKED -> {
                                return TicketsListDashboardDestination(
                                    appPresentationFactory.createTicketsListPresentation(status)
                                )
                            }

                            else -> return null
                        }
                    }

                    else -> return null
                }
            }

            else -> return null
        }
        // Reached only from the PARKING branch, when its status or reason did not produce a
        // destination.
        return null
    }
}
