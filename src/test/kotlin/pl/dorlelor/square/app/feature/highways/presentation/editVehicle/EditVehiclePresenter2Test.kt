/*
 * Drives EditVehiclePresenter2 with one fixed vehicle: it loads the form, sends the remove
 * button's action and then runs the task behind the save button's action. The repository returns
 * one operator for any query. It either records the update under the vehicle id or throws the
 * exception held in refused before recording anything. The screen factory logs each screen asked
 * for, the bus logs published events, and the mapper factory logs the operator names it gets.
 * Success and refusal are told apart by updates, posted, results.completed and operators.
 */
package pl.dorlelor.square.app.feature.highways.presentation.editVehicle

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.highways.domain.GetOperatorsBrowseQuery
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCountriesItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleEditRequest
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehiclesCategory
import pl.dorlelor.square.app.feature.highways.domain.OperatorBrowseResponseItem
import pl.dorlelor.square.app.feature.highways.domain.OperatorsBrowseResponse
import pl.dorlelor.square.app.feature.highways.domain.VehicleBrowseResponseItem
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysScreenFactory
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysVehicleAction
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysViewAction
import pl.dorlelor.square.app.feature.highways.repository.HighwaysVehicleEditRepository

/** Editing a highways vehicle (the screen as AppComponent builds it): save sends the vehicle's data under its id and closes the highways flow; remove goes to the highways screens; a refused save closes nothing. */
class EditVehiclePresenter2Test {
    /**
     * Vehicle v1: plate, PL, ACTIVE, category "2", Skoda and Octavia; its id, category, make and
     * model are what a save sends.
     */
    private val vehicle = VehicleBrowseResponseItem("v1", "WX12345", HighwaysVehicleCountriesItem("PL", "Polska"), VehicleBrowseResponseItem.Status.ACTIVE,
        true, HighwaysVehiclesCategory("2", "Osobowe", "do 3,5 t", true, "car"), "Skoda", "Octavia")
    /**
     * When set, updateVehicle throws it before anything is recorded.
     */
    private var refused: ApiException? = null
    /**
     * Each vehicle id with its edit request, recorded only after an update completes.
     */
    private val updates = mutableListOf<Pair<String, HighwaysVehicleEditRequest>>()
    // the highways API: the operators of the vehicle's category and country, and the save
    private val repository = object : HighwaysVehicleEditRepository by stub() {
        override suspend fun addVehicle(getOperatorsBrowseQuery: GetOperatorsBrowseQuery) =
            OperatorsBrowseResponse(listOf(OperatorBrowseResponseItem("A2", "A2", "Autostrada Wielkopolska")))
        override suspend fun updateVehicle(vehicleId: String, highwaysVehicleEditRequest: HighwaysVehicleEditRequest): ConfirmationResult {
            // Thrown first, so a refused save leaves updates empty.
            refused?.let { throw it }
            // Completes with a null value, the null later seen in results.completed.
            return ConfirmationResult.CompletedResult(null).also { updates += vehicleId to highwaysVehicleEditRequest }
        }
    }
    private val posted = mutableListOf<EventBusEvent>()
    /**
     * Records publish calls; other EventBus calls come from stub().
     */
    private val events = object : EventBus by stub() { override fun publish(event: EventBusEvent) { posted += event } }
    private val opened = mutableListOf<Any>()
    /**
     * Records each requested screen and answers HighwaysViewAction.None.
     */
    private val screens = HighwaysScreenFactory { opened += it; HighwaysViewAction.None }
    private val results = RecordingResults()
    /**
     * Each list handed to the mapper factory, one per save.
     */
    private val operators = mutableListOf<List<String>>()
    /**
     * The factory records the list it is given and hands back the recording mapper.
     */
    private val presenter = EditVehiclePresenter2(stub(), repository, screens, { operators += it; results.mapper() }, vehicle, events)

    /**
     * Shared by both tests: load the content, check remove, then save.
     */
    private fun save() {
        // Runs the load task to get the screen content.
        val content = runBlocking { presenter.loadForm().runSuspending() } as EditVehicleContent
        // Destructures the two buttons in order: save first, remove second.
        val (save, remove) = content.buttons.items
        // Remove goes through createScreen to the screen factory; the action it returns is
        // ignored.
        presenter.createScreen(remove.action)
        // Before any save, the only screen requested is RemoveVehicle for this vehicle.
        assertEquals(listOf<Any>(HighwaysVehicleAction.RemoveVehicle(vehicle)), opened)
        // The save action yields a Result whose task performs the update; running it reaches the
        // repository and then the mapper.
        runBlocking { (presenter.createScreen(save.action) as HighwaysViewAction.Result).result.runSuspending() }
    }

    @Test
    fun savingSendsTheVehicleUnderItsIdAndClosesTheFlow() {
        save()
        // One update under id v1, with category id "2", make and model all taken from the vehicle.
        assertEquals(listOf("v1" to HighwaysVehicleEditRequest(categoryId = "2", manufacturer = "Skoda", model = "Octavia")), updates)
        // A completed save publishes HighwayClosed once.
        assertEquals(listOf<EventBusEvent>(EventBusEvent.Highways.HighwayClosed), posted)
        // The null CompletedResult value is what the mapper completes with.
        assertEquals(listOf<Any?>(null), results.completed)
        // The factory got the name of the one operator.
        assertEquals(listOf(listOf("Autostrada Wielkopolska")), operators)
    }

    @Test
    fun aRefusedSaveIsShownAndClosesNothing() {
        // Every update now throws this 400 error.
        refused = ApiException(400, listOf(ErrorResponse(errorCode = 1)))
        save()
        // A refused save publishes nothing.
        assertEquals(emptyList<EventBusEvent>(), posted)
        // The thrown exception itself reaches the mapper.
        assertSame(refused, results.completed.single())
        // On refusal the factory is still called once, with an empty operator list.
        assertEquals(listOf(emptyList<String>()), operators)
    }
}
