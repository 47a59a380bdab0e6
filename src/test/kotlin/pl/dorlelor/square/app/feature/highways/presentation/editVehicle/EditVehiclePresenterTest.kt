/*
 * Builds EditVehiclePresenter directly from complete initial data, with a repository that logs
 * every operators query. The init block sets a screen model assembled from the presenter's chains
 * and only then stacks the lifecycle. The test picks another make until the model field clears,
 * then picks one of the models the repository returns for that make. It builds the edit request
 * and checks it, along with the last operators query. Models are prefixed with the id
 * fetchVehicleById receives, so the picked name shows which make's models were listed.
 */
package pl.dorlelor.square.app.feature.highways.presentation.editVehicle

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.highways.domain.GetOperatorsBrowseQuery
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCategoryItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCountriesItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleEditRequest
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleManufacturerItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleManufacturersResponse
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleModelsResponse
import pl.dorlelor.square.app.feature.highways.domain.OperatorBrowseResponseItem
import pl.dorlelor.square.app.feature.highways.domain.OperatorsBrowseResponse
import pl.dorlelor.square.app.feature.highways.repository.HighwaysVehicleEditRepository
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePicker
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader

/** Editing a highways vehicle, the form as EditVehiclePresenter2 loads it: another make clears the model, whose picker lists that make's models; the save request carries category, make and model. */
class EditVehiclePresenterTest {
    /**
     * Owned by the test; stacked at the end of init and unstacked after each test.
     */
    private val lifecycle = Lifecycle.create()
    @After fun leaveTheStack() = lifecycle.setStacked(false)

    /**
     * Every query sent to addVehicle, in order; only the last one is checked.
     */
    private val operatorsAsked = mutableListOf<GetOperatorsBrowseQuery>()
    private val repository = object : HighwaysVehicleEditRepository by stub() {
        // Two makes, Skoda and Toyota, for the make picker.
        override suspend fun fetchActiveHighways() = HighwaysVehicleManufacturersResponse(listOf("Skoda", "Toyota"))
        // Prefixes each model with the given id: the id "Toyota" gives "Toyota Yaris" and "Toyota
        // Corolla".
        override suspend fun fetchVehicleById(vehicleId: String) = HighwaysVehicleModelsResponse(listOf("$vehicleId Yaris", "$vehicleId Corolla"))
        override suspend fun addVehicle(getOperatorsBrowseQuery: GetOperatorsBrowseQuery) =
            OperatorsBrowseResponse(listOf(OperatorBrowseResponseItem("A2", "A2", "Autostrada Wielkopolska"))).also { operatorsAsked += getOperatorsBrowseQuery }
    }
    /**
     * Starts from a complete vehicle, so the model field holds Octavia until another make clears
     * it.
     */
    private val form = EditVehiclePresenter(lifecycle, InitialData("WX12345", HighwaysVehicleCountriesItem("PL", "Polska"),
        HighwaysVehicleCategoryItem("2", "Osobowe", "do 3,5 t", true), HighwaysVehicleManufacturerItem("Skoda"), HighwaysVehicleItem("Octavia")), repository)

    init {
        // the screen's content, as EditVehiclePresenter2 builds it from the form's fields
        val chains = form.chains
        // One button fills both button slots; its Dismiss action is never sent here.
        val button = Button(style = Button.ButtonStyle.primary(), label = RichText(), action = EditVehicleEvent.Dismiss)
        // The content is built from the chains' own fields and state, so picks made through the
        // presenter show up in it.
        form.setModel(EditVehicleContent(EditVehicleContent.VehicleDetailsSection(ButtonHeader(title = RichText()), TextInputItem(label = RichText(), input = chains.vehicleForm),
            chains.countrySelector, chains.categoryField.content, chains.brandField.content, chains.modelField.content), chains.state, EditVehicleContent.Buttons(button, button)))
        // Stacked only after setModel.
        lifecycle.setStacked(true)
    }

    /**
     * Opens the picker from task and picks the item named by name.
     */
    private fun pick(task: GuardedTask, name: String) = runBlocking {
        val picker = task.runSuspending() as SinglePicker
        // A name with a space is taken as a model, so "Toyota Yaris" becomes a HighwaysVehicleItem
        // and "Toyota" a HighwaysVehicleManufacturerItem.
        picker.showPickerItem(if (name.contains(' ')) HighwaysVehicleItem(name) else HighwaysVehicleManufacturerItem(name)).runSuspending()
    }

    @Test
    fun anotherMakeClearsTheModelAndSavingSendsTheNewMakeAndModel() {
        // the form's chains listen on a background scope: pick until the model is cleared
        runBlocking { withTimeoutOrNull(3_000) {
            // Repeats while the model is still set, that is until the make change has cleared it.
            while (form.chains.modelField.selectedItem.value != null) {
                pick(form.createManufacturerPicker(), "Toyota")
                // Waits up to 100 ms for the clear; if it has not landed, the loop picks Toyota
                // again.
                withTimeoutOrNull(100) { form.chains.modelField.selectedItem.first { it == null } }
            }
        } }
        // Fails if three seconds passed without the model clearing.
        assertNull(form.chains.modelField.selectedItem.value)

        // The model picker now lists Toyota's models, so "Toyota Yaris" is among them.
        pick(form.createModelPicker(), "Toyota Yaris")
        // buildEditRequest suspends and returns the request built from the current fields.
        val request = runBlocking { form.buildEditRequest() }

        // Category id "2" is unchanged; make and model are the new picks.
        assertEquals(HighwaysVehicleEditRequest(categoryId = "2", manufacturer = "Toyota", model = "Toyota Yaris"), request)
        // The last operators query carries category id "2" and country code PL.
        assertEquals(GetOperatorsBrowseQuery("2", "PL"), operatorsAsked.last())
    }
}
