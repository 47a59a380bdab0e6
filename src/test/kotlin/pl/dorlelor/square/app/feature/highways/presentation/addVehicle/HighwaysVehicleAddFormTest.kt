/*
 * Builds HighwaysVehicleAddForm directly on its own lifecycle, with a PL country item passed in
 * and a repository that answers only categories, makes and operators. The test types a plate,
 * picks a category and a make through the form's picker tasks, then awaits submit and compares the
 * returned add request. The category pick is retried because the country's chain may clear it
 * after the first pick; the make is picked once.
 */
package pl.dorlelor.square.app.feature.highways.presentation.addVehicle

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.highways.domain.GetOperatorsBrowseQuery
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleAddRequest
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCategoriesResponse
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCategoryItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCountriesItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleManufacturerItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleManufacturersResponse
import pl.dorlelor.square.app.feature.highways.domain.OperatorBrowseResponseItem
import pl.dorlelor.square.app.feature.highways.domain.OperatorsBrowseResponse
import pl.dorlelor.square.app.feature.highways.repository.HighwaysVehicleRepository
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePicker
import pl.dorlelor.square.app.widget.Placeholder

/** Adding a highways vehicle, the form as AddVehiclePresenter loads it (Poland by default): the typed plate, the picked category and make make the add request. */
class HighwaysVehicleAddFormTest {
    /**
     * Owned by the test; stacked right after the form is built and unstacked after each test.
     */
    private val lifecycle = Lifecycle.create()
    @After fun leaveTheStack() = lifecycle.setStacked(false)

    /**
     * The category to pick; its id "2" is the expected categoryId.
     */
    private val cars = HighwaysVehicleCategoryItem("2", "Osobowe", "do 3,5 t", true)
    /**
     * Overrides only fetchVehicles, fetchActiveHighways and addVehicle; no model is ever picked,
     * so the request carries none.
     */
    private val repository = object : HighwaysVehicleRepository by stub() {
        override suspend fun fetchVehicles() = HighwaysVehicleCategoriesResponse(listOf(HighwaysVehicleCategoryItem("1", "Motocykle", "", true), cars))
        override suspend fun fetchActiveHighways() = HighwaysVehicleManufacturersResponse(listOf("Skoda", "Toyota"))
        override suspend fun addVehicle(getOperatorsBrowseQuery: GetOperatorsBrowseQuery) =
            OperatorsBrowseResponse(listOf(OperatorBrowseResponseItem("A2", "A2", "Autostrada Wielkopolska")))
    }
    /**
     * The form is created first, and only then does also stack the lifecycle.
     */
    private val form = HighwaysVehicleAddForm(lifecycle, repository, HighwaysVehicleCountriesItem("PL", "Polska")).also { lifecycle.setStacked(true) }

    /**
     * Runs the picker task, casts its result to SinglePicker and runs the task that picks item;
     * the cast fails if the task yields anything else.
     */
    private fun pick(task: GuardedTask, item: Placeholder) = runBlocking { (task.runSuspending() as SinglePicker).showPickerItem(item).runSuspending() }

    @Test
    fun thePlateCategoryAndMakeMakeTheAddRequest() {
        (form.form.items.single() as AddVehicleSection.VehicleDetailsSection).plateNumber.input.setText("WX12345")
        // the country's chain clears the category when it first sees the country (on a background scope): pick until the category stays
        runBlocking { withTimeoutOrNull(3_000) {
            // Repeats until the category reads cars.
            while (form.state.category.selectedItem.value != cars) {
                pick(form.createCategoryPicker(), cars)
                // Waits up to 100 ms for the category to turn null. If it does, the loop picks
                // again; if nothing clears it, the wait times out and the while check ends the
                // loop.
                withTimeoutOrNull(100) { form.state.category.selectedItem.first { it == null } }
            }
        } }
        // Picked once; the expected request relies on nothing clearing the make afterwards.
        pick(form.createManufacturerPicker(), HighwaysVehicleManufacturerItem("Skoda"))

        // submit suspends, so it runs inside runBlocking and returns the built request.
        val request = runBlocking { form.submit() }

        // Model is null because none was picked, and PL comes from the country item given to the
        // constructor.
        assertEquals(HighwaysVehicleAddRequest(plateNumber = "WX12345", registrationCountryCode = "PL", categoryId = "2", manufacturer = "Skoda", model = null), request)
    }
}
