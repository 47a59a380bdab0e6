/*
 * Backs the details screen of a running parking. It builds the screen's list items once from the
 * response and constructs the parking and timer presenters, both tied to the lifecycle's onVisible
 * signal and the event bus. createResult measures the time from a given moment until the parking's
 * stop time. It then either opens the start-and-stop details for prolonging or returns an error
 * snackbar.
 */
package pl.dorlelor.square.app.feature.parking.presentation.details

import kotlinx.datetime.LocalDateTime
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.presentation.factory.ParkingPresentationFactory2
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.formatter.VehicleFormatter
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.parking.domain.CheckCurrentParkingResponse
import pl.dorlelor.square.app.feature.parking.presentation.ParkingPresenter
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.ParkingTimeCalculator
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.StartAndStopDetailsEntryModel
import pl.dorlelor.square.app.feature.parking.repository.ParkingSessionSource
import pl.dorlelor.square.app.widget.Severity
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class ParkingDetailsPresenter(
    val parkingDetails: CheckCurrentParkingResponse.Details,
    dateTimeProvider: DateTimeProvider,
    licensePlateFormatter: VehicleFormatter,
    lifecycle: Lifecycle,
    actionEventBus: EventBus,
    autoRefresh: Boolean,
    private val repository: ParkingSessionSource,
    private val presentationFactory: ParkingPresentationFactory2,
    resultFactory: (FeatureAction.ParkingAction) -> ProcessResultMapper,
    showHeader: Boolean
) {
    private val detailsFactory = ParkingDetailsFactory(licensePlateFormatter)
    /**
     * This is initialised before the init block runs, because Kotlin runs property initialisers
     * and init blocks in declaration order. The timer presenter in init receives these items, so
     * moving this line below init would hand it an uninitialised value.
     */
    val details = detailsFactory.createItems(parkingDetails, showHeader)
    private val timeCalculator = ParkingTimeCalculator(dateTimeProvider)

    init {
        // Both presenters are constructed here but not kept in a field. Each receives the same
        // onVisible signal, repository and event bus.
        ParkingPresenter(lifecycle.onVisible, repository, resultFactory, parkingDetails, autoRefresh, actionEventBus)
        ParkingDetailsTimerPresenter(details, parkingDetails, dateTimeProvider, repository, actionEventBus, lifecycle.onVisible)
    }

    fun createResult(currentDateTime: LocalDateTime): ParkingDetailsResult {
        val calculatedValue = timeCalculator.calculateDuration(currentDateTime, parkingDetails.stopTime)

        // The model carries the city's account name and the zone's id rather than their display
        // names, along with the full computed duration. It is marked as a PROLONG action.
        val startAndStopDetailsModel = StartAndStopDetailsEntryModel(
            city = parkingDetails.city.accountName,
            zone = parkingDetails.zone.id,
            licencePlate = parkingDetails.vehicle.licensePlate,
            vehicleId = parkingDetails.vehicle.id,
            transactionType = parkingDetails.transactionType,
            duration = calculatedValue,
            actionType = StartAndStopDetailsEntryModel.ActionType.PROLONG,
            geolocated = parkingDetails.zone.geolocated
        )

        // inWholeMinutes truncates toward zero. So 59 seconds gives 0 and gets the error snackbar,
        // while 5 minutes 10 seconds gives 5 and opens the details screen.
        return when (calculatedValue.inWholeMinutes) {
            0L -> ParkingDetailsResult.ShowSnackbar(
                SnackbarModel(
                    text = Translations.ParkingTranslations.parkingDetails.prolongDurationTooLow,
                    severity = Severity.ERROR
                )
            )

            else -> ParkingDetailsResult.ShowStartAndStopDetails(
                presentationFactory.createParkingStartAndStopDetailsPresentation(startAndStopDetailsModel)
            )
        }
    }
}
