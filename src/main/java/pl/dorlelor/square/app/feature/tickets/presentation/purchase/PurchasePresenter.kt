package pl.dorlelor.square.app.feature.tickets.presentation.purchase

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createStateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AnnouncementPresentationFactory
import pl.dorlelor.square.app.common.presentation.factory.TicketsPresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.geolocation.LocationState
import pl.dorlelor.square.app.feature.globalnotification.service.GlobalNotificationEvent
import pl.dorlelor.square.app.feature.globalnotification.service.handler.GlobalNotificationHandler
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.Ticket
import pl.dorlelor.square.app.feature.tickets.TicketsException
import pl.dorlelor.square.app.feature.tickets.additionalFunctionalities.TicketAdditionalFunctionalities
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.form.PurchaseForm
import pl.dorlelor.square.app.feature.tickets.repository.TicketPurchaseRepository
import pl.dorlelor.square.app.feature.tickets.usecase.purchase.ProductForm
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.CancellableRequester
import pl.dorlelor.square.lib.awaitCallback
import pl.dorlelor.square.lib.translations.Translations

class PurchasePresenter(
    private val ticketsRepository: TicketPurchaseRepository,
    private val geolocationProvider: CancellableRequester,
    private val permissionService: AppPermissionObserver,
    private val ticketId: String?,
    private val purchasedTicket: PurchasedTickets.Ticket?,
    private val directNotificationsHandler: GlobalNotificationHandler,
    private val eventBroadcast: SupplierUseCase<Flow<Any>>,
    private val additionalDataUseCase: ParamSuspendUseCase<ProductForm, *>,
    private val announcementPresentationFactory: AnnouncementPresentationFactory,
    private val ticketsPurchasedPresentationFactory: TicketsPresentationFactory,
    private val timer: FlowTimer?
) : BasePresentation(), PurchaseSummaryScreen {

    /**
     * Assigned only when the state task runs; reading it earlier throws
     * UninitializedPropertyAccessException, so details, summary and create depend on that task
     * having completed; a refresh before it is skipped.
     */
    lateinit var form: PurchaseForm
    /**
     * Acts as a pending-refresh flag: true means the form must be refreshed, and the collector
     * resets it to false.
     */
    private val loading = MutableStateFlow(false)

    override val stateHolder: StateHolder<PurchaseState> = createStateHolder()

    /** The screen's names for the state holder (a read-only view of it), [summary] and [create]. */
    override val filter: pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder<*> =
        pl.dorlelor.square.app.common.domain.createFromFlow(stateHolder.flow)

    override fun getSummary(entity: Placeholder): GuardedTask = summary(entity)

    override fun init(entity: Placeholder): PurchaseState = create(entity)

    override fun onStack(scope: CoroutineScope) {
        super.onStack(scope)

        // Collected from the stack scope, so a cancellation that arrives while the screen is
        // hidden is kept and applied on the next onVisible.
        eventBroadcast.get()
            .filterIsInstance<EventBusEvent.TicketEvent.TicketCancelled>()
            .onEach {
                loading.value = true
            }.launchIn(scope)
    }

    override fun onVisible(scope: CoroutineScope) {
        super.onVisible(scope)

        scope.launch {
            // A state flow conflates values, so several cancellations before collection cause one
            // refresh; the false written back is ignored.
            loading.collect(LoadingCollector(this@PurchasePresenter))
        }

        // Without a timer there is no expiry handling.
        timer?.let {
            scope.launch {
                it.observeTicks().collect(TimerTickCollector(this@PurchasePresenter))
            }
        }
    }

    private class LoadingCollector(private val presenter: PurchasePresenter) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                presenter.loading.value = false
                if (presenter::form.isInitialized) presenter.form.refresh()
            }
        }
    }

    private class TimerTickCollector(private val presenter: PurchasePresenter) : FlowCollector<Duration> {
        override suspend fun emit(value: Duration) {
            // The ticket timer has run out.
            if (value == Duration.ZERO) {
                presenter.stateHolder.writeCurrent(
                    PurchaseState.AuthorizationState(presenter.buildAuthorizationPresentation())
                )
            }
        }
    }

    override val title: RichText get() = Translations.Tickets.current().purchaseTitle

    override val state: GuardedTask
        get() = GuardedTask {
            // A failed location lookup is logged and treated as having no location, so the cities
            // are fetched without coordinates.
            val location = try {
                awaitCallback {
                    geolocationProvider.requestCancellable(it)
                }
            } catch (e: Exception) {
                SquareLogger.error("Fetching location for tickets failed!", e)
                null
            }
            // Only a Fetched state supplies coordinates; any other state passes null latitude and
            // longitude.
            val lastLocation = (location as? LocationState.Fetched)?.location
            val data = ticketsRepository.fetchCities(
                lat = lastLocation?.latitude,
                long = lastLocation?.longitude
            )
            val allCities = data.allCities
            // The detected city is replaced by the entry from allCities with the same id; if no
            // entry matches, no city is preselected.
            val autoDetectedCity = data.cityByGeolocation?.let { detected ->
                data.allCities.find { it.id == detected.id }
            }
            val form = PurchaseForm(
                lifecycle = lifecycle,
                announcementFactory = announcementPresentationFactory,
                permissionService = permissionService,
                cities = allCities,
                ticketId = ticketId,
                city = autoDetectedCity,
                prefilledTicket = purchasedTicket
            )

            // Must be assigned before the check below, because details reads the form.
            this@PurchasePresenter.form = form

            // If nothing is selected yet, a picker notification is shown with the form details.
            if (this@PurchasePresenter.form.state().selection().value() == null) {
                directNotificationsHandler.show(GlobalNotificationEvent.Picker(details))
            }

            form.initialState()
        }

    /**
     * Re-evaluated on every read, so it always reflects the current form.
     */
    private val details get() = form.detailsPresentation()

    override fun summary(entity: Placeholder) =
        form.wrapSubmission(GuardedTask { additionalDataUseCase.execute(form.productForm()) })

    /**
     * Targets that are not listed here produce IdleState.
     */
    override fun create(entity: Placeholder): PurchaseState {
        return when (entity) {
            is PurchaseTarget.TreeTarget -> toFormState(entity)
            is PurchaseTarget.TicketTarget -> toTicketState(entity.ticket)
            is PurchaseTarget.DoneTarget -> toInfoState()
            is PurchaseTarget.CancelTarget -> PurchaseState.ContentState(details)
            else -> PurchaseState.IdleState
        }
    }

    private fun toFormState(target: PurchaseTarget.TreeTarget): PurchaseState {
        // Without a tree presentation the screen falls back to IdleState.
        return form.treePresentation(target, target.tree)?.let { PurchaseState.ContentState(it) }
            ?: PurchaseState.IdleState
    }

    /**
     * With no purchased ticket, the id is null and the functionalities are empty. The result is
     * always TicketsRejected.
     */
    private fun buildAuthorizationPresentation() = ticketsPurchasedPresentationFactory.createTicketsAuthorizationPresentation(
        details = FeatureAction.TicketAction.TicketFunctionalities(
            idMerchant = purchasedTicket?.ticketId,
            additionalFunctionalities = purchasedTicket?.additionalFunctionalities ?: TicketAdditionalFunctionalities(),
        ),
        result = ConfirmationResult.CompletedResult(TicketsException.TicketsRejected.instance)
    )

    private fun toTicketState(ticket: Ticket): PurchaseState.TicketState {
        return PurchaseState.TicketState(
            ticketsPurchasedPresentationFactory.createTicketsPurchaseDetailsPresentation(ticket, timer, purchasedTicket)
        )
    }

    private fun toInfoState(): PurchaseState {
        // Without an info presentation the screen falls back to IdleState.
        return form.infoPresentation()?.let { PurchaseState.ContentState(it) } ?: PurchaseState.IdleState
    }
}

// The form, the repository and the texts under the names this presenter calls them by.

/** The screen title: the purchase texts' title ("Kup bilet"). */
private fun Translations.TicketsTranslations.current() = PurchaseTitleTexts

private object PurchaseTitleTexts {
    val purchaseTitle get() = Translations.TicketsTranslations.purchase.titleText
}

/** The cities, with the one nearest the given position (v004 cities query; the repository's cancelPurchase sends it). */
private suspend fun TicketPurchaseRepository.fetchCities(lat: String?, long: String?) =
    cancelPurchase(lat, long) as pl.dorlelor.square.app.feature.tickets.Cities

/** The form under the presenter's argument names: the deep link's id is the city to preselect. */
private fun PurchaseForm(
    lifecycle: pl.dorlelor.square.app.common.presentation.Lifecycle,
    announcementFactory: AnnouncementPresentationFactory,
    permissionService: AppPermissionObserver,
    cities: List<PurchasedTickets.City>,
    ticketId: String?,
    city: PurchasedTickets.City?,
    prefilledTicket: PurchasedTickets.Ticket?,
) = PurchaseForm(lifecycle, announcementFactory, permissionService, cities, cityId = ticketId, city = city, ticket = prefilledTicket)

/**
 * A cancelled ticket reloads the ticket list: the trigger the screen loads it by is switched (selectEntity with no entity),
 * which clears the loaded levels and results.
 */
private fun PurchaseForm.refresh() = selectEntity()

private fun PurchaseForm.state() = PurchaseFormSelection(this)

private class PurchaseFormSelection(private val form: PurchaseForm) {
    fun selection() = this
    /** The chosen city and merchant; null until both are chosen. */
    fun value() = form.currentSelection()
}

/** The pickers the purchase screen draws. */
private fun PurchaseForm.initialState() = pickers

/** The city picker (opened from the city row, or shown at once while nothing is chosen). */
private fun PurchaseForm.detailsPresentation() = cityPickerLoader()

/** The merchant picker (opened from the merchant row); null when the city has one merchant. */
private fun PurchaseForm.infoPresentation() = merchantsLoader()

/** The picker of a ticket level (opened from that level's row). */
private fun PurchaseForm.treePresentation(target: Placeholder, tree: pl.dorlelor.square.app.feature.tickets.Tree) =
    buildTreePicker(target, tree)

/** The lock check and menu load, mapped into the ticket list. */
private fun PurchaseForm.wrapSubmission(task: GuardedTask) = mapResponse(task)

/** The chosen merchant of the chosen city, whose lock is checked and whose menu is loaded; null until both are chosen. */
private fun PurchaseForm.productForm(): ProductForm? =
    currentSelection()?.let { ProductForm(sessionId = it.cityId, idMerchant = it.merchantId) }

/** No selection loads nothing (the use case's answer to no parameters). */
private suspend fun ParamSuspendUseCase<ProductForm, *>.execute(params: ProductForm?): Any? =
    if (params == null) pl.dorlelor.square.app.feature.tickets.usecase.purchase.PurchaseResult.Empty else execute(params)

private val TicketsException.TicketsRejected.instance get() = this

private fun TicketsPresentationFactory.createTicketsAuthorizationPresentation(
    details: FeatureAction.TicketAction,
    result: ConfirmationResult.CompletedResult,
) = createTicketsAuthorizationPresentation(details, result)
