/*
 * Runs the purchased-tickets list screen. One guarded task loads tickets, favourites, server time
 * and bank logos and builds the screen model, and per-ticket countdowns tick while the screen is
 * visible. That state task fills shared fields: city, server-shifted clock, offline flag, buy
 * permission, ticket lists and logo map. dispatch later reads these fields when it turns user
 * commands into ListAction values, so its actions depend on state having run first. Countdowns go
 * from the state task through countdownsFlow into the collector started in onVisible, which asks
 * for a refresh when a timer reaches zero. Actions decided after a lock check are written to the
 * router, which is also exposed as events.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.list

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.domain.Optional
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.eventbus.EventPublishUseCase
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.factory.TicketsPresentationFactory
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.pdf.repository.PdfRepository
import pl.dorlelor.square.app.feature.consent.presentation.code.toSecondsCeil
import pl.dorlelor.square.app.feature.tickets.CheckUserLockRequest
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.Ticket
import pl.dorlelor.square.app.feature.tickets.TicketStatus
import pl.dorlelor.square.app.feature.tickets.TimeResponse
import pl.dorlelor.square.app.feature.tickets.repository.UserLockRepository
import pl.dorlelor.square.app.feature.tickets.presentation.TicketAction
import pl.dorlelor.square.app.feature.tickets.presentation.TicketCountdownPresentation
import pl.dorlelor.square.app.feature.tickets.presentation.pages.TicketsEntryModel
import pl.dorlelor.square.app.feature.tickets.presentation.selectextendmethod.SelectExtendMethodEntryModel
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.ValidationMode
import pl.dorlelor.square.app.feature.tickets.presentation.validation.TicketsValidationContract
import pl.dorlelor.square.app.feature.tickets.usecase.list.BaseTicketsListUseCase
import pl.dorlelor.square.app.feature.user.settings.repository.TicketsSettingsRepository
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.Severity
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.lib.FilePath
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.LibraryException
import pl.dorlelor.square.lib.translations.Translations.TicketsTranslations

/**
 * Presentation for one TicketStatus list. It keeps the last loaded response in mutable fields, so
 * every action built by dispatch reflects the most recent run of the state task.
 */
class TicketsListViewModel(
    private val presentationFactory: TicketsPresentationFactory,
    private val dateTimeProvider: DateTimeProvider,
    private val ticketsListUseCase: BaseTicketsListUseCase,
    private val ticketsListRepository: UserLockRepository,
    private val fileRepository: PdfRepository,
    private val status: TicketStatus,
    private val presentationRefresher: RefreshListener,
    private val sessionActionHandler: TicketListFactory,
    private val userSettingsRepository: TicketsSettingsRepository,
    private val eventEmitUseCase: EventPublishUseCase,
    private val wasTicketsSelectValidationMethodDrawerShownUseCase: NoArgUseCase<Boolean>,
) : BasePresentation(), TicketListScreen {

    /**
     * Copied from the response's offline flag. When true, an expired countdown triggers no refresh
     * and ShowDetails skips removeUserLock.
     */
    private var isRefreshNeeded: Boolean = false
    /**
     * BUY_TICKET permission from the last load. It stays false until state has run, and while
     * false checkUserLock answers false without any request.
     */
    private var canBuyTicket: Boolean = false
    /**
     * City from the last load. It is passed to ticket pages, the validation mode and the inactive
     * list.
     */
    private var selectedCity: PurchasedTickets.City? = null

    /**
     * Built once at construction, so title returns the same instance on every read.
     */
    private val headerWidget: RichText = TicketsTranslations.listScreen().header()

    /**
     * Links a ticket id to its timer and to the bridge of its list row, so each tick can reach the
     * right row.
     */
    private data class TicketTimerModel(
        val ticketId: String,
        val countdownTimer: FlowTimer,
        val bridge: TicketCountdownPresentation,
    )

    /**
     * Actions that are only known after a lock check are written here from inside their task
     * instead of being returned. routerState and events both hand out this same holder.
     */
    private val router = FlowFactory.createEmptyHolder<ListAction>()
    /**
     * Each new list replaces all previous timers. The collector in onVisible restarts on every
     * emission.
     */
    private val countdownsFlow = MutableStateFlow<List<TicketTimerModel>>(emptyList())
    /**
     * Starts as device time and is replaced in state by the shifted server time. It is the base
     * for timer durations and the builder.
     */
    private var currentInstant: Instant = dateTimeProvider.getInstant()
    /**
     * Inactive tickets only. They are passed on as expiredTickets and used by Close.
     */
    private var tickets: List<PurchasedTickets.Ticket> = emptyList()
    private val screenStateFlow = MutableStateFlow<TicketsListModel?>(null)
    /**
     * Maps a logo URL to its image. It is never cleared, so a URL loaded again overwrites its
     * entry and older entries stay.
     */
    private val bankLogoMap = LinkedHashMap<String, ImageSource>()
    /**
     * Shared with the list builder. Dismiss resets it to null.
     */
    private val favoriteState = TicketListHolder()
    /**
     * Active tickets followed by inactive ones, given to a ticket page as allTickets.
     */
    private var ticketItems: List<PurchasedTickets.Ticket> = emptyList()

    /**
     * Dialog used when a lock check returns a value, in both ValidateTicket and Close.
     */
    private fun createErrorState(): DialogPresentation {
        return DialogPresentation(
            title = TicketsTranslations.common().errorDialog().title(),
            text = TicketsTranslations.common().errorDialog().text(),
            positiveButton = TicketsTranslations.common().errorDialog().positiveButton(),
        )
    }

    /**
     * Returns null when no timer matches, for a ticket without validTo or before state has built
     * the countdowns.
     */
    private fun findCountdown(ticket: PurchasedTickets.Ticket): FlowTimer? {
        return countdownsFlow.value
            .firstOrNull { it.ticketId == ticket.id }
            ?.countdownTimer
    }

    /**
     * Uses the fields set by the last state run, so a page opened before loading gets default
     * values.
     */
    private fun buildTicketPage(ticket: PurchasedTickets.Ticket) =
        presentationFactory.createTicketsPagesPresentation(
            TicketsEntryModel.ListEntry(
                ticket = ticket,
                allTickets = ticketItems,
                isRefreshNeeded = isRefreshNeeded,
                countdownTimer = findCountdown(ticket),
                logoDescription = bankLogoMap[ticket.logoUrl],
                canBuyTicket = canBuyTicket,
                expiredTickets = tickets,
                city = selectedCity,
                currentInstant = currentInstant,
            )
        )

    // A lock check only applies to users allowed to buy tickets; an empty result means no lock.
    private suspend fun checkUserLock(ticketId: String): Boolean {
        // A user without buy permission gets false straight away, with no repository call.
        if (!canBuyTicket) return false
        val result = ticketsListRepository.checkUserLock(CheckUserLockRequest(idMerchant = ticketId))
        // True only when the check result carries no value.
        return result.value == null
    }

    /**
     * canDrawLottery is true only if the user can buy and the ticket's merchantId, passed as
     * checkUserLock's ticketId, has no lock.
     */
    private suspend fun selectExtendMethod(ticket: PurchasedTickets.Ticket) = run {
        val timer = findCountdown(ticket)
        val canDrawLottery = checkUserLock(ticket.merchantId)
        val model = SelectExtendMethodEntryModel(
            ticket = ticket,
            countdownTimer = timer,
            canDrawLottery = canDrawLottery,
            expiredTickets = tickets,
        )
        presentationFactory.createTicketsSelectExtendMethodPresentation(model)
    }

    /**
     * Makes one timer per builder item that has validTo. For example, validTo 10:05:00 with
     * currentInstant 10:00:00 gives a 5-minute timer.
     */
    private fun buildCountdowns(builder: TicketsListBuilder) {
        val newTimers = builder.items.mapNotNull { item ->
            val ticket = item.ticket
            val bridge = item.bridge
            // Items without validTo get no timer, so findCountdown returns null for their tickets.
            val validTo = ticket.validTo ?: return@mapNotNull null
            TicketTimerModel(
                ticketId = ticket.id,
                countdownTimer = FlowTimer(
                    duration = validTo - currentInstant,
                    dateTimeProvider = dateTimeProvider,
                ),
                bridge = bridge,
            )
        }
        // Setting the value emits the new list, which cancels the collectors of the old timers in
        // onVisible.
        countdownsFlow.value = newTimers
    }

    // Once a countdown runs out, its collector is stopped and the list is refreshed.
    private fun updateCountdown(
        duration: Duration,
        timer: TicketCountdownPresentation,
        scope: CoroutineScope,
    ) {
        // Progress is pushed on every tick, including the final one.
        timer.updateProgress(duration)
        if (duration.toSecondsCeil() <= 0) {
            // scope is the child coroutine that collects only this timer, so cancelling it stops
            // just that collector. Clearing the list then makes collectLatest cancel all the
            // others.
            scope.cancel()
            countdownsFlow.value = emptyList()
            // In offline mode an expired countdown leaves the list as it is.
            if (!isRefreshNeeded) {
                presentationRefresher.onRefresh(status)
            }
        }
    }

    /**
     * Starts the countdown collector in the visibility scope after the base setup. The collectors
     * live only as long as that scope.
     */
    override fun onVisible(scope: CoroutineScope) {
        super.onVisible(scope)

        scope.launch {
            countdownsFlow
                .asStateFlow()
                .collectLatest { timers ->
                    coroutineScope {
                        timers.forEach { model ->
                            model.countdownTimer
                                .observeTicks()
                                .also {
                                    // Each timer gets its own child coroutine. Passing this gives
                                    // updateCountdown the scope of that child.
                                    launch {
                                        it.collect { duration ->
                                            updateCountdown(
                                                duration,
                                                model.bridge,
                                                this,
                                            )
                                        }
                                    }
                                }
                        }
                    }
                }
        }
    }

    /**
     * sessionActionHandler gets the first chance. The when below runs only when it returns null.
     */
    override fun dispatch(entity: Placeholder): ListAction = sessionActionHandler.create(entity)
        ?: when (entity) {
            is TicketsListCommand.PurchaseTicket -> {
                // cityId is null when the last load had no city or none has been loaded yet.
                ListAction.DispatchAction(
                    presentationFactory.purchaseTicket(
                        cityId = entity.city?.id,
                    )
                )
            }

            is TicketAction.ShowDetails -> {
                // When not offline and the ticket needs a refresh, the ticket returned by
                // removeUserLock replaces the tapped one before the page is built.
                ListAction.ShowDetails(
                    GuardedTask(
                        function = {
                            val ticket = if (!isRefreshNeeded && entity.ticket.requiresRefresh) {
                                ticketsListRepository.removeUserLock(entity.ticket.id)
                            } else {
                                entity.ticket
                            }
                            buildTicketPage(ticket)
                        }
                    )
                )
            }

            is TicketAction.ValidateTicket -> {
                // The lock check runs on the ticket's merchantId. The chosen action goes to the
                // router, not to the task's result.
                ListAction.PerformAction(
                    GuardedTask(
                        function = {
                            val lockResult = ticketsListRepository.checkUserLock(
                                CheckUserLockRequest(idMerchant = entity.ticket.merchantId)
                            )
                            val action = if (lockResult.value == null) {
                                // The QR variants let the user pick a method. VALIDATE_INPUT or a
                                // missing value goes straight to validation.
                                when (entity.ticket.validateParameters) {
                                    PurchasedTickets.Ticket.ValidateParameters.VALIDATE_QR,
                                    PurchasedTickets.Ticket.ValidateParameters.VALIDATE_INPUT_QR -> {
                                        // Nested task: the drawer use case is called only when
                                        // this inner task runs.
                                        ListAction.SelectValidationMethod(
                                            GuardedTask(
                                                function = {
                                                    presentationFactory.createTicketsSelectValidationMethodPresentation(
                                                        enableValidationDrawer = wasTicketsSelectValidationMethodDrawerShownUseCase(),
                                                        mode = ValidationMode.TicketMode(
                                                            ticket = entity.ticket,
                                                            selectedCity = selectedCity,
                                                        ),
                                                    )
                                                }
                                            )
                                        )
                                    }

                                    PurchasedTickets.Ticket.ValidateParameters.VALIDATE_INPUT,
                                    null -> {
                                        ListAction.ValidateTicket(
                                            presentationFactory.validateTicket(
                                                ticket = entity.ticket,
                                            )
                                        )
                                    }
                                }
                            } else {
                                // Any lock value, whatever it holds, shows the generic error
                                // dialog.
                                ListAction.ShowModal(createErrorState())
                            }
                            routerState().writeCurrent(action)
                        }
                    )
                )
            }

            is TicketsListCommand.Dismiss -> {
                // Runs at dispatch time, before the returned task dismisses the stored
                // description.
                favoriteState.stateHolder().writeCurrent(null)
                ListAction.DismissDescription(
                    GuardedTask(
                        function = { userSettingsRepository.dismissDescription() }
                    )
                )
            }

            is TicketAction.ExtendTicket -> {
                // The extend screen needs the lock check inside selectExtendMethod, so it is built
                // in a guarded task.
                ListAction.ExtendTicket(
                    GuardedTask(
                        function = { selectExtendMethod(entity.ticket) }
                    )
                )
            }

            is TicketAction.AddFavorite -> {
                ListAction.ShowFavoriteButtonSnackbarResult(
                    GuardedTask(
                        function = {
                            try {
                                // The success snackbar and the TicketPurchased event come only
                                // after requestUserLock returns.
                                ticketsListRepository.requestUserLock(entity.ticketId)
                                val snack = SnackbarModel(
                                    title = TicketsTranslations.common().favoritesSnackbar().added(),
                                    type = Severity.SUCCESS
                                )
                                eventEmitUseCase.publish(EventBusEvent.TicketEvent.TicketPurchased)
                                snack
                            } catch (e: ApiException) {
                                // Only the favourites-maximum error code gives a warning snackbar.
                                // Other API errors, and any other Exception in the later catch,
                                // give null.
                                if (e.errorResponse.errorCode == ErrorResponse.ErrorCode.VAS_TICKET_FAVORITES_MAXIMUM_NUMBER_EXCEEDED.code) {
                                    SnackbarModel(
                                        title = TicketsTranslations.common().favoritesSnackbar().maximum(),
                                        type = Severity.WARNING
                                    )
                                } else null
                            } catch (_: Exception) { null }
                        }
                    )
                )
            }

            is TicketAction.RemoveFavorite -> {
                // Unlike AddFavorite there is no try, so a failing confirmUserLock propagates to
                // the GuardedTask and no event is published.
                ListAction.ShowFavoriteButtonSnackbarResult(
                    GuardedTask(
                        function = {
                            ticketsListRepository.confirmUserLock(
                                ticketId = entity.ticketId,
                            )
                            val removedSnack = SnackbarModel(
                                title = TicketsTranslations.common().favoritesSnackbar().removed(),
                                type = Severity.SUCCESS
                            )
                            eventEmitUseCase.publish(EventBusEvent.TicketEvent.TicketPurchased)
                            removedSnack
                        }
                    )
                )
            }

            // Checks the lock on the first inactive ticket's merchant. It needs at least one
            // inactive ticket loaded, since first() throws on an empty list.
            TicketAction.Close -> {
                ListAction.PerformAction(
                    GuardedTask(
                        function = {
                            val lockResult = ticketsListRepository.checkUserLock(
                                CheckUserLockRequest(idMerchant = tickets.first().merchantId)
                            )
                            val action = if (lockResult.value == null) {
                                // The inactive screen gets the same expiredTickets list and city
                                // the list holds.
                                ListAction.ShowInactiveTickets(
                                    presentationFactory.createTicketsInactiveListPresentation(
                                        expiredTickets = tickets,
                                        city = selectedCity,
                                    )
                                )
                            } else {
                                ListAction.ShowModal(createErrorState())
                            }
                            routerState().writeCurrent(action)
                        }
                    )
                )
            }

            is TicketsListCommand.PurchaseFavouriteTicketCommand -> {
                // Opens purchase details of the favourite's offer with no timer and no purchased
                // ticket.
                ListAction.PurchaseFavouriteTicket(presentationFactory.favouriteTicket(favouriteTicket = entity.ticket))
            }

            else -> handleUnhandledInteraction(entity) { ListAction.EmptyAction }
        }


    /**
     * The same header instance on every read.
     */
    override val title: RichText get() = headerWidget

    /**
     * A new task on every read. Tickets and favourites load in parallel, and the clock shift is
     * measured from the start until tickets arrive, so favourites time is excluded. With server
     * time 12:00:00 and 800 ms of loading, currentInstant becomes 12:00:00.8. The fields are set
     * before logos and the builder, which read them.
     */
    override val state get() = GuardedTask(
        function = {
            val startDate = dateTimeProvider.getInstant()
            val ticketsDeferred = async { ticketsListUseCase() }
            val favoritesDeferred = async { ticketsListRepository.getUserLockState() }
            val ticketsResult = ticketsDeferred.await()
            val nowDate = dateTimeProvider.getInstant()
            val favoritesResult = favoritesDeferred.await()

            selectedCity = ticketsResult.purchasedTickets.city
            // Server time shifted by the time that passed while loading.
            currentInstant = ticketsResult.serverTime
                .toInstant()
                .plus(nowDate - startDate)

            isRefreshNeeded = ticketsResult.isOfflineMode
            canBuyTicket = ticketsResult.purchasedTickets.hasPermission(
                permission = ActionType.BUY_TICKET
            )
            tickets = ticketsResult.purchasedTickets.inactiveTickets
            ticketItems = ticketsResult.purchasedTickets.activeTickets + ticketsResult.purchasedTickets.inactiveTickets

            coroutineScope {
                // Only active tickets' logos are fetched, each distinct URL once and in parallel.
                // awaitAll inside coroutineScope ensures every map entry exists before the builder
                // runs.
                ticketsResult.purchasedTickets.activeTickets
                    .mapNotNull { it.logoUrl }
                    .distinct()
                    .map { logoUrl ->
                        async {
                            // Built per URL. It is the FileImage's fallback when the file can't be
                            // shown, and the only image when the fetch fails.
                            val fallback = ImageSource.IconImage(
                                icon = Icon.FeatureIcon.BANK_LOGO,
                                description = AccessibilityProvider.of(TicketsTranslations.icons().bankLogo().accessibilityText()),
                            )
                            try {
                                // The logo URL serves as the file id for the fetch.
                                val result = fileRepository.fetchPdfUrl(
                                    pdfUrl = logoUrl,
                                )
                                // Written from parallel async blocks, one key per distinct URL.
                                bankLogoMap[logoUrl] = ImageSource.FileImage(
                                    source = result,
                                    fallback = fallback,
                                    description = AccessibilityProvider.of(
                                        value = TicketsTranslations.icons().bankLogo().accessibilityText(),
                                    ),
                                )
                            } catch (_: LibraryException) {
                                // Only LibraryException falls back. Any other throw cancels the
                                // sibling fetches and fails the whole state task.
                                bankLogoMap[logoUrl] = fallback
                            }
                        }
                    }.awaitAll()
            }

            val showDescription = userSettingsRepository.shouldShowDescription()

            val listBuilder = TicketsListBuilder(
                response = ticketsResult.purchasedTickets,
                favouriteIds = favoritesResult.tickets,
                ticketStatus = status,
                currentInstant = currentInstant,
                isArchivedTicketsAvailable = ticketsResult.isArchivedTicketsAvailable,
                isRefreshNeeded = isRefreshNeeded,
                canBuyTicket = canBuyTicket,
                showDescription = showDescription,
                favouriteState = favoriteState,
            )

            val state = listBuilder.getModel()
            screenStateFlow.value = state
            buildCountdowns(listBuilder)

            state
        }
    )

    /**
     * Delegated to the refresher.
     */
    override fun getDomainResult() = presentationRefresher.getDomainResult()

    /**
     * Returns the same holder as events, so actions written from tasks reach the screen's event
     * stream.
     */
    fun routerState() = router

    /**
     * The same router instance as routerState.
     */
    override val events get() = router

    /**
     * Delegated to the refresher. The countdown expiry path calls onRefresh instead.
     */
    override fun refresh() = presentationRefresher.refresh()
}

/** The description above the active tickets is the stored active-tickets infotip. */
private suspend fun TicketsSettingsRepository.dismissDescription() = dismissActiveTicketsInfotip()

/**
 * Reads the stored active-tickets infotip flag, which the builder receives as showDescription.
 */
private suspend fun TicketsSettingsRepository.shouldShowDescription() = isActiveTicketsInfotipEnabled()

/** A favourite ticket opens the purchase details of its offer, with no timer and no purchased ticket. */
private fun TicketsPresentationFactory.favouriteTicket(favouriteTicket: Ticket) =
    createTicketsPurchaseDetailsPresentation(favouriteTicket, null, null)

/**
 * Forwards both arguments positionally to the factory's method of the same name.
 */
private fun TicketsPresentationFactory.createTicketsSelectValidationMethodPresentation(
    enableValidationDrawer: Boolean,
    mode: ValidationMode,
) = createTicketsSelectValidationMethodPresentation(enableValidationDrawer, mode)

/**
 * Forwards the inactive tickets and city positionally to the factory.
 */
private fun TicketsPresentationFactory.createTicketsInactiveListPresentation(
    expiredTickets: List<PurchasedTickets.Ticket>,
    city: PurchasedTickets.City?,
) = createTicketsInactiveListPresentation(expiredTickets, city)

/**
 * Forwards the ticket id positionally to the repository, which RemoveFavorite relies on to remove
 * a favourite.
 */
private suspend fun UserLockRepository.confirmUserLock(ticketId: String) = confirmUserLock(ticketId)

/** The server time the list shifts by the load time. */
private fun TimeResponse.toInstant() = dateTime

/**
 * Maps the permission argument onto the checker's operation parameter.
 */
private fun PermissionChecker.hasPermission(permission: ActionType) = hasPermission(operation = permission)

/** A countdown of the given length, under the argument name the list passes. */
private fun FlowTimer(duration: Duration, dateTimeProvider: DateTimeProvider) =
    FlowTimer(timeout = duration, dateTimeProvider = dateTimeProvider)

/** Validation straight from the list, with the factory's default proceed variant (resign). */
private fun TicketsPresentationFactory.validateTicket(ticket: PurchasedTickets.Ticket) =
    createTicketsValidationPresentation(ticket, TicketsValidationContract.ProceedVariant.ResignVariant)

/** The lock check's answer: Absent or a null value means the merchant has no lock. */
private val <T> Optional<T>.value: T? get() = getOrNull()

/** The logo's accessibility text under the argument name the file image passes. */
private fun AccessibilityProvider.Companion.of(value: RichText) = of(label = value)

/** The logo file, fetched by its address as the file id. */
private suspend fun PdfRepository.fetchPdfUrl(pdfUrl: String): FilePath = fetchPdfUrl(id = pdfUrl)

/** The fetched logo: [source] its file, [fallback] the image shown when it can't be read, [description] its tag. */
private fun ImageSource.Companion.FileImage(source: FilePath, fallback: ImageSource, description: AccessibilityProvider?) =
    ImageSource.FileImage(filePath = source, defaultImage = fallback, tag = description)

/** The purchase in the list's city (the factory's purchase with that city preselected), built when the task runs. */
private fun TicketsPresentationFactory.purchaseTicket(cityId: String?) = GuardedTask { createDefault(cityId) }
