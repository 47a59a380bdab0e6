/*
 * Backs a parking session's details screen by turning placeholder commands into screen results.
 * getParkingSession returns a guarded task that builds the inner details presenter and stores it
 * in form, and ExtendCommand then uses form to open a time picker whose chosen time is emitted on
 * the shared event bus. Bus events reach getTariff's callers through a wrapping flow that drops
 * them once the finish task has loaded the summary. FinishCommand fetches that summary and maps it
 * through resultFactory, with isActive choosing the action. getParkingSession's task must run
 * before ExtendCommand is handled.
 */
package pl.dorlelor.square.app.feature.parking.presentation.details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.ParkingPresentationFactory2
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.util.formatter.VehicleFormatter
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.parking.domain.CheckCurrentParkingResponse
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingTimePickerDrawerModel
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer.ParkingTimePickerMapper
import pl.dorlelor.square.app.feature.parking.repository.ParkingDataSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class ParkingDetailsPresenter3(
    private val resultFactory: (FeatureAction.ParkingAction) -> ProcessResultMapper,
    private val presentationFactory: ParkingPresentationFactory2,
    private val repository: ParkingDataSource,
    private val currentParking: CheckCurrentParkingResponse?,
    private val licensePlateFormatter: VehicleFormatter,
    private val presentationRefresher: RefreshListener,
    private val dateTimeProvider: DateTimeProvider,
    private val isActive: Boolean
) : BasePresentation(), ParkingDetailsScreen, ActionPresentation {

    /**
     * The bus is handed to the inner details presenter as its source and is also written by the
     * time picker callback; its events are the only input stateFlow passes on.
     */
    private val stateStore = EventBus()
    /**
     * Events are wrapped with this presenter so that collecting them checks summaryLoaded on every
     * event rather than once at subscription.
     */
    private val stateFlow = FlowFactory.createFromFlow(ParkingDetailsFlow(stateStore.getEvents(), this))
    /**
     * This is resolved once at construction through the private extensions below, so
     * getSummaryWidget always returns this same instance.
     */
    private val headerWidget = Translations.ParkingTranslations.root.node().richText()
    /**
     * The dismiss dialog is its only use.
     */
    private val plateDisplay = ParkingDetailsFactory(licensePlateFormatter)

    /**
     * The finish task sets this right after getSummary returns and nothing resets it, so from then
     * on every bus event is dropped for the life of this presenter.
     */
    private var summaryLoaded = false

    /**
     * Assigned only inside getParkingSession. ExtendCommand reads parkingDetails and createResult
     * from it, so handling ExtendCommand before that task has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var form: ParkingDetailsPresenter

    /**
     * Extend opens the picker, dismiss shows a dialog and finish hands back a task to run, while
     * any other placeholder, including unknown ones, yields Dismiss.
     */
    override fun createPresenter(entity: Placeholder): ParkingDetailsResult {
        return when (entity) {
            ParkingDetailsCommand.ExtendCommand -> {
                // The first callback does nothing; the second emits form's result for the picked
                // time onto the bus, which reaches stateFlow collectors only while no summary is
                // loaded.
                ParkingDetailsResult.ShowTimePicker(
                    presentationFactory.createParkingTimePickerDrawerPresentation(
                        ParkingTimePickerMapper(dateTimeProvider).mapDetails(form.parkingDetails),
                        {},
                        { time -> stateStore.emit(form.createResult(time)) },
                        ParkingTimePickerDrawerModel.ViewMode.PROLONG
                    )
                )
            }

            ParkingDetailsCommand.DismissCommand -> {
                ParkingDetailsResult.ShowDialog(plateDisplay.createDialog())
            }

            ParkingDetailsCommand.FinishCommand -> {
                // Nothing is fetched here: the repository call runs only when the returned
                // GuardedTask is executed.
                ParkingDetailsResult.ShowPresentation(
                    GuardedTask(
                        function = {
                            repository.getSummary().also {
                                // The flag is set before the result is mapped, so filtering starts
                                // even if mapping later fails; if getSummary throws, it stays
                                // false.
                                summaryLoaded = true
                            }.let { summary ->
                                if (isActive) {
                                    FeatureAction.ParkingAction.EndStartAndStop(summary)
                                } else {
                                    FeatureAction.ParkingAction.EndStartAndStopBeforeLogin(summary)
                                }.let(resultFactory).mapResult(
                                    ConfirmationResult.CompletedResult(summary)
                                )
                            }
                        }
                    )
                )
            }

            else -> {
                ParkingDetailsResult.Dismiss
            }
        }
    }

    override fun getSummaryWidget(): RichText = headerWidget

    /**
     * The constructor's currentParking is preferred and the repository is asked only when it is
     * null. A null details makes requireNotNull throw IllegalArgumentException before form is
     * assigned. Each run builds a fresh presenter and replaces form, so later extend commands use
     * the newest details.
     */
    override fun getParkingSession(): GuardedTask = GuardedTask(
        function = {

            val response = currentParking ?: repository.getCurrentParking()
            val details = requireNotNull(response.details)
            val isFeatureEnabled = repository.fetchAll().isMaintenanceInformationEnabled

            ParkingDetailsPresenter(
                details = details,
                dateTimeProvider = dateTimeProvider,
                formatter = licensePlateFormatter,
                lifecycle = lifecycle,
                source = stateStore,
                history = isActive,
                repository = repository,
                presenterFactory = presentationFactory,
                resultFactory = resultFactory,
                isFeatureEnabled = isFeatureEnabled
            ).also { form = it }.getDetails()
        })

    /**
     * Callers get the filtered view, never the raw bus.
     */
    override fun getTariff(): ReadOnlyStateHolder<*> = stateFlow

    /**
     * This is delegated unchanged to the refresher, so it does not depend on summaryLoaded.
     */
    override fun getDomainResult(): StateHolder<*> = presentationRefresher.getDomainResult()

    private class ParkingDetailsFlow(
        private val flow: Flow<Any>,
        private val presenter: ParkingDetailsPresenter3
    ) : Flow<Any> {
        // Each collect subscribes to the bus flow anew and puts a filtering collector around the
        // downstream one, so every subscriber is filtered independently.
        override suspend fun collect(collector: FlowCollector<Any>) {
            flow.collect(
                ParkingDetailsFilteredCollector(
                    collector = collector,
                    presenter = presenter
                )
            )
        }
    }

    // Passes events on only until the parking summary has been loaded.
    private class ParkingDetailsFilteredCollector(
        private val collector: FlowCollector<Any>,
        private val presenter: ParkingDetailsPresenter3
    ) : FlowCollector<Any> {

        override suspend fun emit(value: Any) {
            // Events are checked one by one: those emitted before the summary loads pass through,
            // and later ones are discarded rather than buffered.
            if (!presenter.summaryLoaded) {
                collector.emit(value)
            }
        }
    }
}

/** The details screen's title (parking_details screenTitle, "Parkingi"), as the summary widget reads it. */
private val Translations.ParkingTranslations.root get() = parkingDetails

/**
 * This is an identity step that returns the translations node unchanged.
 */
private fun pl.dorlelor.square.lib.translations.parking.ParkingDetailsTranslations.node() = this

/**
 * The node's screenTitle serves as the summary widget's rich text.
 */
private fun pl.dorlelor.square.lib.translations.parking.ParkingDetailsTranslations.richText(): RichText = screenTitle

/** The session's end summary: the source's no-argument stop (the session API's stopParking), as FinishCommand ends it. */
private suspend fun ParkingDataSource.getSummary() =
    getZones() as pl.dorlelor.square.app.feature.parking.domain.ParkingParkingSummaryResponse

/** The current parking (the session API's checkCurrentParking). */
private suspend fun ParkingDataSource.getCurrentParking() = checkCurrentParking() as CheckCurrentParkingResponse

/** fetchAll answers the service settings (the session API's getServiceStatus). */
private val Any?.isMaintenanceInformationEnabled: Boolean
    get() = (this as pl.dorlelor.square.app.feature.parking.ParkingSettings).isMaintenanceInformationEnabled

/**
 * The details presenter under this presenter's names, in the same order: source is the event bus the extend
 * results go through, history the auto refresh (an active session), isFeatureEnabled the header (the service's
 * maintenance information is on).
 */
private fun ParkingDetailsPresenter(
    details: CheckCurrentParkingResponse.Details,
    dateTimeProvider: DateTimeProvider,
    formatter: VehicleFormatter,
    lifecycle: pl.dorlelor.square.app.common.presentation.Lifecycle,
    source: EventBus,
    history: Boolean,
    repository: ParkingDataSource,
    presenterFactory: ParkingPresentationFactory2,
    resultFactory: (FeatureAction.ParkingAction) -> ProcessResultMapper,
    isFeatureEnabled: Boolean,
): ParkingDetailsPresenter = ParkingDetailsPresenter(
    parkingDetails = details,
    dateTimeProvider = dateTimeProvider,
    licensePlateFormatter = formatter,
    lifecycle = lifecycle,
    actionEventBus = source,
    autoRefresh = history,
    repository = repository,
    presentationFactory = presenterFactory,
    resultFactory = resultFactory,
    showHeader = isFeatureEnabled,
)

/**
 * The inner presenter's details become the value produced by getParkingSession's task.
 */
private fun ParkingDetailsPresenter.getDetails() = details
