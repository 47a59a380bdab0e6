/*
 * Drives the edit-vehicle screen: loadForm builds InitialData from the browsed vehicle, creates
 * the form on the current lifecycle, renders its chains into EditVehicleContent and hands that
 * state back to the form. Screen events arrive through createScreen, which turns three events into
 * picker tasks on the form and Dismiss into a save, and passes every other placeholder to the
 * wrapped handler. The form field is shared by all these paths, so loadForm must have run before
 * any event that reads it. A successful save posts a highways event on the bus, then maps the
 * result with the operators the form currently holds.
 */
package pl.dorlelor.square.app.feature.highways.presentation.editVehicle

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCategoryItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleManufacturerItem
import pl.dorlelor.square.app.feature.highways.domain.VehicleBrowseResponseItem
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysScreenFactory
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysVehicleAction
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysViewAction
import pl.dorlelor.square.app.feature.highways.repository.HighwaysVehicleEditRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.lib.translations.Translations.HighwaysTranslations
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleEditRequest
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains.AddVehicleChainsPresenter
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopForm
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.lib.translations.highways.EditVehicleTranslations

/**
 * Serves as the screen, the screen factory and the action presentation at once; getTask and
 * getTitle answer the action contract by reusing loadForm and the header.
 */
class EditVehiclePresenter2(
    private val presentationRefresher: RefreshListener,
    private val repository: HighwaysVehicleEditRepository,
    private val highwaysInteractionHandler: HighwaysScreenFactory,
    private val resultFactory: (List<SelectionChain<*>>) -> ProcessResultMapper,
    private val vehicle: VehicleBrowseResponseItem,
    private val eventRepository: EventBus,
) : BasePresentation(),
    HighwayEditVehicleScreen,
    HighwaysScreenFactory,
    ActionPresentation {

    /**
     * Assigned only inside loadForm's task; reading it earlier, through a picker event or a save,
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var form: EditVehiclePresenter
    /**
     * Resolved once at construction and returned by both getHeader and getTitle.
     */
    private val header: RichText = HighwaysTranslations.editVehicle().screenTitle()

    /**
     * Maps the form's chains to widgets: the plate input gets an empty plain-text label, the
     * commit button fires Dismiss, which createScreen turns into the save, and the cancel button
     * carries a RemoveVehicle action for the browsed vehicle.
     */
    private fun createViewState(viewModel: EditVehiclePresenter) =
        EditVehicleContent(
            vehicle = EditVehicleContent.VehicleDetailsSection(
                header = ButtonHeader(
                    title = HighwaysTranslations.editVehicle().vehicleSectionTitle(),
                ),
                vehicleForm = TextInputItem(
                    label = TextNodeFactory.createPlainText(""),
                    inputModel = viewModel.chains.vehicleForm,
                ),
                countrySelector = viewModel.chains.countrySelector,
                categoryPicker = viewModel.chains.categoryField.toPicker(),
                manufacturerPicker = viewModel.chains.brandField.toPicker(),
                modelPicker = viewModel.chains.modelField.toPicker(),
            ),
            state = viewModel.chains.state,
            buttons = EditVehicleContent.Buttons(
                commit = Button(
                    style = Button.ButtonStyle.primaryInverted(),
                    label = HighwaysTranslations.editVehicle().saveButton(),
                    action = EditVehicleEvent.Dismiss,
                ),
                cancel = Button(
                    style = Button.ButtonStyle.secondaryInverted(),
                    label = HighwaysTranslations.editVehicle().removeButton(),
                    action = HighwaysVehicleAction.RemoveVehicle(item = vehicle),
                ),
            ),
        )

    /**
     * These three helpers only return the form's category, manufacturer and model picker tasks, so
     * each needs form to be set.
     */
    private fun getFirstAction(): GuardedTask {
        return form.createCategoryPicker()
    }

    private fun getSecondAction(): GuardedTask {
        return form.createManufacturerPicker()
    }

    private fun getThirdAction(): GuardedTask {
        return form.createModelPicker()
    }

    override fun getHeader(): RichText = header

    /**
     * Only the four EditVehicleEvent values are handled here, each mapped to a fixed action; for
     * example Remove yields an Update wrapping the manufacturer picker task, while anything else
     * goes to highwaysInteractionHandler.
     */
    override fun createScreen(entity: Placeholder): HighwaysViewAction {
        return when (entity) {
            EditVehicleEvent.Save -> EditVehiclePresentation.Create(getFirstAction())
            EditVehicleEvent.Remove -> EditVehiclePresentation.Update(getSecondAction())
            EditVehicleEvent.Retry -> EditVehiclePresentation.Delete(getThirdAction())
            EditVehicleEvent.Dismiss -> HighwaysViewAction.Result(submitForm())
            else -> highwaysInteractionHandler.createScreen(entity)
        }
    }

    /**
     * Every call creates a new form and replaces the previous one, and getTask also comes through
     * here.
     */
    override fun loadForm(): GuardedTask =
        GuardedTask {
            // Country is mandatory, so a vehicle without one makes requireNotNull throw
            // IllegalArgumentException inside the task; category, manufacturer and model stay null
            // when the vehicle has none.
            val initialData = InitialData(
                plateNumber = vehicle.plateNumber,
                country = requireNotNull(vehicle.country),
                category = vehicle.category?.let {
                    // The category is copied field by field into the form's own item type.
                    HighwaysVehicleCategoryItem(
                        id = it.id,
                        name = it.name,
                        description = it.description,
                        active = it.active,
                    )
                },
                manufacturer = vehicle.manufacturer?.let { HighwaysVehicleManufacturerItem(it) },
                model = vehicle.model?.let { HighwaysVehicleItem(it) },
            )
            // The form is built on the lifecycle inherited from BasePresentation, together with
            // the shared repository.
            form = EditVehiclePresenter(
                lifecycleScope = lifecycle,
                initialData = initialData,
                repository = repository,
            )
            val viewState = createViewState(form)
            // The order matters: createViewState reads the form's chains, so the form must exist
            // first, and only then can the state be given back to it; the same state is the task's
            // result.
            form.setModel(viewState)
            viewState
        }

    private fun submitForm(): GuardedTask {
        return GuardedTask {
            try {
                // If building the request or the update throws ApiException, the bus event below
                // is skipped and the catch branch maps the failure instead.
                val requestBody = form.buildEditRequest()
                val result = repository.updateVehicle(
                    vehicleId = vehicle.id,
                    request = requestBody,
                )
                // Posted only after updateVehicle has returned, and before the result is mapped.
                eventRepository.post(EventBusEvent.Highways.HighwayClosed)
                // The result factory receives the operator names currently loaded in the form's
                // chains.
                resultFactory(form.chains.process.steps()).mapResult(result)
            } catch (e: ApiException) {
                // API failures are mapped without any process steps
                resultFactory(emptyList()).mapResult(ConfirmationResult.CompletedResult(e))
            }
        }
    }

    /**
     * Delegates to the refresher rather than keeping any result state of its own.
     */
    override fun getDomainResult(): StateHolder<*> {
        return presentationRefresher.getDomainResult()
    }


    /**
     * Each call builds a fresh load task, and therefore a fresh form.
     */
    override fun getTask(): GuardedTask = loadForm()

    override fun getTitle(): RichText = getHeader()
}

/** A highways operator (chain) of the saved vehicle, by its name: the edit's result lists them. */
typealias SelectionChain<T> = String

/** The form's operator chains. */
private val EditVehicleViewModel.process get() = chainsFlow

/** The operators the vehicle's category and country give, as loaded. */
private fun AddVehicleChainsPresenter.steps() = currentOperators()

/** The edit form, its lifecycle passed as the scope. */
private fun <L : Lifecycle> EditVehiclePresenter(lifecycleScope: L, initialData: InitialData, repository: HighwaysVehicleEditRepository) =
    EditVehiclePresenter(lifecycle = lifecycleScope, initialData = initialData, repository = repository)

/** The edit content under the names the presenter passes: the details section, the info tip holder and the buttons. */
private fun <S> EditVehicleContent(vehicle: EditVehicleContent.VehicleDetailsSection, state: StateHolder<S>, buttons: EditVehicleContent.Buttons) =
    EditVehicleContent(vehicleDetailsSection = vehicle, infotip = state, buttons = buttons)

/** The plate row: its label and input. */
private fun TextInputItem(label: RichText, inputModel: TextInputModel) = TextInputItem(label = label, input = inputModel)

/** The picker field's own widget. */
private fun StartAndStopForm.toPicker() = content

/** The save under the argument name the presenter passes the request by. */
private suspend fun HighwaysVehicleEditRepository.updateVehicle(vehicleId: String, request: HighwaysVehicleEditRequest) =
    updateVehicle(vehicleId = vehicleId, highwaysVehicleEditRequest = request)

/** The edit screen's title (highways.edit_vehicle.title). */
private fun EditVehicleTranslations.screenTitle() = getTitle()

/** The details section's title. */
private fun EditVehicleTranslations.vehicleSectionTitle() = getDetailsSectionTitle()

/** The save button (update_vehicle_button). */
private fun EditVehicleTranslations.saveButton() = getUpdateVehicleButton()

/** The remove button (remove_vehicle_button). */
private fun EditVehicleTranslations.removeButton() = getRemoveVehicleButton()
