/*
 * Drives the add-vehicle screen by building a HighwaysVehicleAddForm from fetched vehicle types,
 * handing out its pickers, and submitting it through the repository. getTask must run first,
 * because it is the only place that assigns the shared form that every picker, submit and request
 * builder reads. createResult turns each placeholder action into a result that wraps either a
 * picker or the submit task. The submit path maps the repository outcome through a
 * ProcessResultMapper built from the current form state, and it does the same for API failures.
 */
package pl.dorlelor.square.app.feature.highways.presentation.addVehicle

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.eventbus.AppEvent
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleAddRequest
import pl.dorlelor.square.app.feature.highways.domain.VehicleOperationResultData
import pl.dorlelor.square.app.feature.highways.repository.HighwaysVehicleRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class AddVehiclePresenter(
    private val presentationRefresher: RefreshListener,
    private val repository: HighwaysVehicleRepository,
    private val resultFactory: (VehicleOperationResultData) -> ProcessResultMapper,
    private val eventRepository: EventBus,
) : BasePresentation(), HighwayAddVehicleScreen, ActionPresentation {

    override fun getTitle(): RichText = Translations.HighwaysTranslations.addVehicle.title
    /**
     * Assigned only by getTask; any picker call or submit before it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var form: HighwaysVehicleAddForm

    /**
     * Submits inside a GuardedTask, so nothing runs until the task is executed. The mapper is
     * built from a snapshot of the plate, manufacturer and model before the repository call.
     * HighwayDismissed is posted only after a result has been mapped, so an ApiException from
     * submit or the call skips the event.
     */
    private fun submitVehicle() = GuardedTask {
        try {
            val request: HighwaysVehicleAddRequest = form.submit()

            val vehicleOperationData = createVehicleRequest()

            val processResultMapper = resultFactory(vehicleOperationData)
            val result = repository.createVehicle(request).run {
                processResultMapper
                    .mapResult(this)
                    .also { eventRepository.post(AppEvent.HighwayEvent.HighwayDismissed) }
            }
            AddVehicleResult.AuthorizationResult(result)
        } catch (e: ApiException) {
            // API failures are mapped to an error result instead of being rethrown
            AddVehicleResult.AuthorizationResult(
                resultFactory(createVehicleRequest()).mapResult(ConfirmationResult.Failure(e))
            )
        }
    }

    override fun getDomainResult(): StateHolder<*> =
        presentationRefresher.domainResult

    /**
     * Fetches vehicle types and picks the country whose code is "PL" as the initial one. first
     * throws NoSuchElementException if that code is absent. The form is stored as a side effect
     * before its form value is returned.
     */
    override fun getTask(): GuardedTask = GuardedTask {
        HighwaysVehicleAddForm(
            lifecycle,
            repository,
            repository.fetchVehicleTypes().countries.first { it.code == "PL" },
        ).also { form = it }.form
    }

    private fun getRegistrationFlow() = form.createCountryPicker()

    private fun getManufacturerFlow() = form.createManufacturerPicker()

    private fun getCategoryFlow() = form.createCategoryPicker()

    private fun getModelFlow() = form.createModelPicker()

    /**
     * Each known action yields one wrapped picker or the submit task, and a new picker or task is
     * created on every call. Any other placeholder gives Cancelled, with no form access.
     */
    override fun createResult(entity: Placeholder): AddVehicleResult = when (entity) {
        AddVehicleAction.Loading -> AddVehicleResult.Presented(getCategoryFlow())

        AddVehicleAction.Failed -> AddVehicleResult.Hidden(getManufacturerFlow())

        AddVehicleAction.Loaded -> AddVehicleResult.Updated(getRegistrationFlow())

        AddVehicleAction.Empty -> AddVehicleResult.Failed(getModelFlow())

        AddVehicleAction.Initial -> AddVehicleResult.DataVerification(submitVehicle())

        else -> AddVehicleResult.Cancelled
    }

    /**
     * Manufacturer and model are null while nothing is selected, while the plate is whatever text
     * the field currently holds.
     */
    private fun createVehicleRequest() = VehicleOperationResultData(
        plateNumber = form.state.licensePlate.bridge.currentText,
        manufacturer = form.state.manufacturer.selectedValue?.id,
        model = form.state.model.selectedValue?.id,
    )

}
