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

    override val viewState: RichText = Translations.HighwaysTranslations.addVehicle.title
    /**
     * Assigned only by loadCountries; any picker call or submit before it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var form: HighwaysVehicleAddForm

    private fun submitVehicle() = GuardedTask {
        try {
            val request: HighwaysVehicleAddRequest = form.submit()

            val vehicleOperationData = createVehicleRequest()

            val processResultMapper = resultFactory(vehicleOperationData)
            // The dismissed event is posted only after a successful create and mapping; an
            // ApiException skips it.
            val result = repository.createVehicle(request).run {
                processResultMapper
                    .mapResult(this)
                    .also { eventRepository.post(AppEvent.HighwayEvent.HighwayDismissed) }
            }
            AddVehicleScreenLambdas.ProcessFinished(result)
        } catch (e: ApiException) {
            // API failures are mapped to an error result instead of being rethrown
            AddVehicleScreenLambdas.ProcessFinished(
                resultFactory(createVehicleRequest()).mapResult(ConfirmationResult.Failure(e))
            )
        }
    }

    override val domainResult: StateHolder<*>
        get() = presentationRefresher.domainResult

    override fun loadCountries(): GuardedTask = GuardedTask {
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

    override fun resolveAction(entity: Placeholder): AddVehicleScreenLambdas = when (entity) {
        is AddVehicleEntity.Candidates -> AddVehicleScreenLambdas.Event(getCategoryFlow())

        is AddVehicleEntity.Answers -> AddVehicleScreenLambdas.Closed(getManufacturerFlow())

        is AddVehicleEntity.Choice -> AddVehicleScreenLambdas.Ignored(getRegistrationFlow())

        is AddVehicleEntity.Dependent -> AddVehicleScreenLambdas.BlikAgreementNavOptions(getModelFlow())

        // Each tap builds a new submit task; nothing here stops a second submit while one is
        // running.
        AddVehicleEntity.Initial -> AddVehicleScreenLambdas.Confirm(submitVehicle())

        else -> AddVehicleScreenLambdas.BlikAgreementComposableSingletons
    }

    private fun createVehicleRequest() = VehicleOperationResultData(
        plate = form.state.plateNumber.text,
        manufacturer = form.state.manufacturer.selected?.name,
        model = form.state.model.selected?.name,
        itemType = form.state.category.value
    )

}
