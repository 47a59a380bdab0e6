/*
 * Drives AddVehiclePresenter end to end against an in-memory repository and event bus: the load
 * task runs, then three pickers are opened through createResult, then the task of the submit
 * result runs. The repository answers each fetch with a fixed list. It records every create
 * request before it may throw the exception held in failure, so both tests see one request. The
 * mapper factory logs the VehicleOperationResultData it receives and hands back the
 * RecordingResults mapper. Published events land in posted and show whether the flow was closed.
 */
package pl.dorlelor.square.app.feature.highways.presentation.addVehicle

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.eventbus.AppEvent
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.highways.domain.GetOperatorsBrowseQuery
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleAddRequest
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCategoriesResponse
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCategoryItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCountriesItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCountriesResponse
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleManufacturerItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleManufacturersResponse
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleModelsResponse
import pl.dorlelor.square.app.feature.highways.domain.OperatorBrowseResponseItem
import pl.dorlelor.square.app.feature.highways.domain.OperatorsBrowseResponse
import pl.dorlelor.square.app.feature.highways.domain.VehicleOperationResultData
import pl.dorlelor.square.app.feature.highways.repository.HighwaysVehicleRepository
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePicker
import pl.dorlelor.square.app.widget.Placeholder

/** Adding a highways vehicle through AddVehiclePresenter (as AppComponent builds it): the pickers it opens fill the form, whose submit creates the vehicle, ends in its authorization result and closes the highways flow; a refused create ends in the error result and closes nothing. */
class AddVehiclePresenterTest {
    /**
     * The passenger category the test picks; its id "2" becomes categoryId in the create request.
     */
    private val cars = HighwaysVehicleCategoryItem("2", "Osobowe", "do 3,5 t", true)
    /**
     * Every request passed to createVehicle, in call order; it is filled even when the create then
     * throws.
     */
    private val created = mutableListOf<HighwaysVehicleAddRequest>()
    /**
     * When set, createVehicle throws this after recording the request; null lets the create
     * complete.
     */
    private var failure: ApiException? = null
    /**
     * Overrides only the calls this flow makes; the rest come from stub(). Each fetch returns a
     * fixed list whatever its argument, so fetchVehicleById gives the same two models for any id.
     */
    private val repository = object : HighwaysVehicleRepository by stub() {
        // fetchVehicleTypes answers with DE listed before PL. The PL in the expected request
        // therefore does not come from taking the first entry.
        override suspend fun fetchVehicleTypes() = HighwaysVehicleCountriesResponse(listOf(HighwaysVehicleCountriesItem("DE", "Niemcy"), HighwaysVehicleCountriesItem("PL", "Polska")))
        override suspend fun fetchVehicles() = HighwaysVehicleCategoriesResponse(listOf(HighwaysVehicleCategoryItem("1", "Motocykle", "", true), cars))
        override suspend fun fetchActiveHighways() = HighwaysVehicleManufacturersResponse(listOf("Skoda", "Toyota"))
        override suspend fun fetchVehicleById(vehicleId: String) = HighwaysVehicleModelsResponse(listOf("Octavia", "Fabia"))
        // addVehicle answers with one operator, whatever query it gets.
        override suspend fun addVehicle(getOperatorsBrowseQuery: GetOperatorsBrowseQuery) =
            OperatorsBrowseResponse(listOf(OperatorBrowseResponseItem("A2", "A2", "Autostrada Wielkopolska")))
        override suspend fun createVehicle(highwaysVehicleAddRequest: HighwaysVehicleAddRequest): ConfirmationResult {
            created += highwaysVehicleAddRequest
            // Thrown after the record above, so a refused create still counts in created.
            failure?.let { throw it }
            return ConfirmationResult.CompletedResult("added")
        }
    }
    private val posted = mutableListOf<EventBusEvent>()
    /**
     * Records each publish call; other EventBus calls come from stub().
     */
    private val bus = object : EventBus by stub() { override fun publish(event: EventBusEvent) { posted += event } }
    /**
     * Each VehicleOperationResultData the presenter hands to its mapper factory.
     */
    private val resultsFor = mutableListOf<VehicleOperationResultData>()
    private val results = RecordingResults()
    /**
     * The factory lambda records its argument and returns the shared recording mapper. resultsFor
     * then shows the data named, and results.completed shows the outcome.
     */
    private val presenter = AddVehiclePresenter(stub(), repository, { resultsFor += it; results.mapper() }, bus)
    /**
     * Undoes the setStacked(true) done in fillAndSubmit, after each test.
     */
    @After fun leaveTheStack() = presenter.lifecycle.setStacked(false)

    /** Opens the picker the presenter gives and picks [item] until it stays (the form's chains clear fields on a background scope). */
    private fun pick(open: () -> GuardedTask, item: Placeholder, stays: () -> Boolean) = runBlocking {
        // Gives up after three seconds and returns null without failing; a pick that never stays
        // shows up later as a failed assertion.
        withTimeoutOrNull(3_000) {
            // Checked before each opening, so nothing is opened if the field already holds the
            // item; otherwise the picker is reopened and the item picked again.
            while (!stays()) {
                (open().runSuspending() as SinglePicker).showPickerItem(item).runSuspending()
                // Leaves time for a background clear to land before stays() is checked again.
                delay(100)
            }
        }
    }

    /**
     * Runs the whole screen: load, plate, category, make, model and submit. It returns the
     * authorization result whether the create succeeds or throws.
     */
    private fun fillAndSubmit(): AddVehicleResult.AuthorizationResult {
        // Runs the presenter's load task before the form is read or any picker is opened.
        runBlocking { presenter.task.runSuspending() }
        // Stacks the lifecycle before the form is touched; leaveTheStack undoes it.
        presenter.lifecycle.setStacked(true)
        val form = presenter.form
        (form.form.items.single() as AddVehicleSection.VehicleDetailsSection).plateNumber.input.setText("WX12345")
        // createResult(Loading) yields Presented, whose presentation task opens the category
        // picker; picking stops once the category holds cars.
        pick({ (presenter.createResult(AddVehicleAction.Loading) as AddVehicleResult.Presented).presentation }, cars) { form.state.category.selectedItem.value == cars }
        val skoda = HighwaysVehicleManufacturerItem("Skoda")
        // createResult(Failed) yields Hidden, whose presentation task opens the make picker.
        pick({ (presenter.createResult(AddVehicleAction.Failed) as AddVehicleResult.Hidden).presentation }, skoda) { form.state.manufacturer.selectedValue == skoda }
        // a model item has no value equality: it is told by its name
        pick({ (presenter.createResult(AddVehicleAction.Empty) as AddVehicleResult.Failed).presentation }, HighwaysVehicleItem("Octavia")) {
            (form.state.model.selectedValue as? HighwaysVehicleItem)?.name == "Octavia" }
        // Initial yields DataVerification; running its result task submits the form and creates
        // the vehicle.
        val submit = presenter.createResult(AddVehicleAction.Initial) as AddVehicleResult.DataVerification
        // A completed create and a refused create both come back as AuthorizationResult; the cast
        // fails for anything else.
        return runBlocking { submit.result.runSuspending() } as AddVehicleResult.AuthorizationResult
    }

    @Test
    fun theFilledFormCreatesTheVehicleAndClosesTheHighwaysFlow() {
        fillAndSubmit()
        // Traced request: the plate typed into the input, PL as the default country, id "2" from
        // cars, and make and model from the pickers; exactly one create.
        assertEquals(listOf(HighwaysVehicleAddRequest(plateNumber = "WX12345", registrationCountryCode = "PL", categoryId = "2", manufacturer = "Skoda", model = "Octavia")), created)
        // The mapper factory gets the new vehicle's plate, make and model.
        assertEquals(listOf(VehicleOperationResultData("WX12345", "Skoda", "Octavia")), resultsFor)
        // The completed value is the "added" that createVehicle returned.
        assertEquals(listOf<Any?>("added"), results.completed)
        // A successful create publishes HighwayDismissed exactly once.
        assertEquals(listOf<EventBusEvent>(AppEvent.HighwayEvent.HighwayDismissed), posted)
    }

    @Test
    fun aRefusedCreateEndsInTheErrorResultAndClosesNothing() {
        // Set before the form is filled, so the single createVehicle call is recorded and then
        // throws this.
        failure = ApiException(409, listOf(ErrorResponse(10259)))
        fillAndSubmit()
        // The create was still attempted once.
        assertEquals(1, created.size)
        // The very exception object, not a wrapper, reaches the recording mapper as the completed
        // value.
        assertSame(failure, results.completed.single())
        // A refused create publishes no close event.
        assertTrue(posted.isEmpty())
    }
}
