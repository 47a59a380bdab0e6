/*
 * Drives VehicleManagementViewModel with a fake repository, event bus, list handler and results
 * factory, each of which records its calls. Activation is the third item of getSections;
 * createScreen turns its action into a Result, and that Result's suspending task calls
 * setPaymentSource. On success the bus gets a refresh event and the results mapper completes with
 * the confirmation's payload. On failure the mapper completes with the exception and nothing is
 * posted. The results factory also records the VehicleOperationResultData it is built from, so the
 * test can check how the vehicle is named.
 */
package pl.dorlelor.square.app.feature.highways.presentation.vehicleList.vehicleManagement

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleSetPaymentSourceRequest
import pl.dorlelor.square.app.feature.highways.domain.VehicleBrowseResponseItem
import pl.dorlelor.square.app.feature.highways.domain.VehicleOperationResultData
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysScreenFactory
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysVehicleAction
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysViewAction
import pl.dorlelor.square.app.feature.highways.repository.HighwaysFullRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.TitledHeader

/** Highways vehicle management: activating sets the vehicle's toll payment to the bank account and refreshes the list; remove goes to the list's handler, the header dismisses. */
class VehicleManagementViewModelTest {
    /**
     * Plate, manufacturer and model are the three values the result data is expected to carry.
     */
    private val vehicle = VehicleBrowseResponseItem("v-7", "WX 12345", status = VehicleBrowseResponseItem.Status.BLOCKED, editable = true, manufacturer = "Skoda", model = "Octavia")
    /**
     * Each setPaymentSource call, as a pair of vehicle id and request.
     */
    private val requests = mutableListOf<Pair<String, HighwaysVehicleSetPaymentSourceRequest>>()
    /**
     * When set, setPaymentSource throws this after recording the request, so a refused call still
     * shows up in requests.
     */
    private var failure: ApiException? = null
    /**
     * Only setPaymentSource is overridden; every other repository member delegates to stub().
     */
    private val repository = object : HighwaysFullRepository by stub() {
        override suspend fun setPaymentSource(vehicleId: String, highwaysVehicleSetPaymentSourceRequest: HighwaysVehicleSetPaymentSourceRequest): ConfirmationResult {
            requests += vehicleId to highwaysVehicleSetPaymentSourceRequest
            failure?.let { throw it }
            return ConfirmationResult.CompletedResult("activated")
        }
    }
    private val posted = mutableListOf<EventBusEvent>()
    /**
     * Captures published events instead of delivering them.
     */
    private val bus = object : EventBus by stub() { override fun publish(event: EventBusEvent) { posted += event } }
    private val handed = mutableListOf<Placeholder>()
    /**
     * Records each placeholder handed to the list screen and answers None.
     */
    private val listHandler = HighwaysScreenFactory { handed += it; HighwaysViewAction.None }
    private val resultsFor = mutableListOf<VehicleOperationResultData>()
    private val results = RecordingResults()
    /**
     * The results factory records its input, then returns the recording mapper, so resultsFor and
     * results move together.
     */
    private val viewModel = VehicleManagementViewModel(vehicle, listHandler, { resultsFor += it; results.mapper() }, repository, bus)

    /**
     * Runs the activate button's Result to completion on the test thread; the casts fail if the
     * item at index 2 is not a Button or createScreen returns something other than a Result.
     */
    private fun activate() = runBlocking {
        val activateButton = viewModel.getSections().items[2] as Button
        (viewModel.createScreen(activateButton.action) as HighwaysViewAction.Result).result.runSuspending()
    }

    @Test
    fun activateSetsTheBankAsPaymentSourceAndRefreshesTheList() {
        activate()
        // The vehicle's own id goes with a request that names BANK as the payment source.
        assertEquals(listOf("v-7" to HighwaysVehicleSetPaymentSourceRequest("BANK")), requests)
        assertEquals(listOf(EventBusEvent.HighwayEvent.HighwayRefreshed), posted)
        assertEquals(listOf<Any?>("activated"), results.completed)

        // The header is the first section item and remove is the fourth; activate sits between
        // them at index 2.
        val (header, _, _, remove) = viewModel.getSections().items
        viewModel.createScreen((remove as Button).action)
        assertEquals(listOf(HighwaysVehicleAction.RemoveVehicle(vehicle)), handed)
        // The header's id is passed back to createScreen and yields the DismissAction object
        // itself, hence assertSame.
        assertSame(VehicleManagementAction.DismissAction, viewModel.createScreen((header as TitledHeader).id as Placeholder))
    }

    /** Fault: the result was built from (plateNumber, countryCode, name); VehicleOperationResultData takes (plate, manufacturer, model). */
    @Test
    fun aRefusedActivationNamesTheVehicleByPlateMakeAndModelAndRefreshesNothing() {
        // A 409 carrying one error response; its code is only passed through, not checked.
        failure = ApiException(409, listOf(ErrorResponse(10259)))
        activate()
        assertEquals(listOf(VehicleOperationResultData("WX 12345", "Skoda", "Octavia")), resultsFor)
        // The same exception instance reaches the results mapper.
        assertSame(failure, results.completed.single())
        // A failed activation posts no refresh.
        assertTrue(posted.isEmpty())
    }
}
