/*
 * Drives the highways add-vehicle form by building the shared AddVehicleState, mapping its fields
 * into the displayed AddVehicleSection and wiring the plate, country, manufacturer, category and
 * operators-tip chains to the lifecycle's change notifier. Four picker factories each return a
 * GuardedTask. When the task runs, it loads a list from the repository, stores that list in the
 * matching state field and builds a SinglePicker whose onPick writes the choice back into the
 * state. submit validates the plate and category, then loads and validates the operators, and
 * turns the picked values into a HighwaysVehicleAddRequest. The private helpers at the end map
 * this form's argument names onto the form, picker, request and translation APIs.
 */
package pl.dorlelor.square.app.feature.highways.presentation.addVehicle

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.updateValue
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.util.toText
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleAddRequest
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCategoriesResponse
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCategoryItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCountriesItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCountriesResponse
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleManufacturersResponse
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleManufacturerItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleItem
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains.HighwaysVehicleAddCategoryChain
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains.HighwaysVehicleAddCountryChain
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains.HighwaysVehicleAddManufacturerChain
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains.HighwaysVehicleLicensePlateChain
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains.OperatorsInfoTipPresenter
import pl.dorlelor.square.app.feature.highways.presentation.mapper.AddVehicleSectionMapper
import pl.dorlelor.square.app.feature.highways.repository.HighwaysVehicleRepository
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePicker
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerMatchMode
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains.AddVehicleChainsPresenter
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopForm
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.lib.translations.Translations.HighwaysTranslations

/**
 * The lifecycle is used only during construction: it goes to AddVehicleState, and its
 * changeNotifier goes to each chain. The repository is also kept for the picker tasks.
 */
class HighwaysVehicleAddForm(
    lifecycle: Lifecycle,
    private val repository: HighwaysVehicleRepository,
    defaultCountry: HighwaysVehicleCountriesItem,
) {

    /**
     * This is assigned in the first init block. It must be declared and set before form, because
     * Kotlin runs property initializers and init blocks in declaration order and form reads the
     * fields of state.
     */
    val state: AddVehicleState

    init {
        state = AddVehicleState(lifecycle = lifecycle, defaultCountry = defaultCountry, repository = repository)
    }

    /**
     * The section is built once from the state's own field models, so it and the chains below work
     * on the same objects. The info tip model is the same holder that OperatorsInfoTipPresenter
     * receives below.
     */
    val form: AddVehicleSection = AddVehicleSectionMapper.createSection(
        licensePlate = state.licensePlate.input.model,
        country = state.country.observableValue(),
        category = state.category.observableValue(),
        companyName = state.manufacturer.observableValue(),
        model = state.model.observableValue(),
        infoTipModel = state.infoTipModel
    )

    init {
        // The chains are constructed after form, over the same state fields it reads, and each
        // gets the lifecycle's change notifier. No reference to them is kept here.
        HighwaysVehicleLicensePlateChain(state.licensePlate, lifecycle.changeNotifier)
        HighwaysVehicleAddCountryChain(state = state, changeNotifier = lifecycle.changeNotifier)
        HighwaysVehicleAddManufacturerChain(state.manufacturer, state.model, lifecycle.changeNotifier)
        HighwaysVehicleAddCategoryChain(state = state, changeNotifier = lifecycle.changeNotifier)
        // This call resolves to the private helper at the end of the file, which renames the
        // arguments and casts the state's holder to StateHolder<BorderedTextItem?>.
        OperatorsInfoTipPresenter(
            chain = state.operatorsChain,
            model = state.infoTipModel,
            infoLabel = Translations.Highways.vehicleForm.operatorsInfo,
            changeNotifier = lifecycle.changeNotifier
        )
    }

    /**
     * Builds the add request only from values taken out of validation results. What a failed check
     * does to the caller is decided by runValidation and the validator's throwIfInvalid.
     */
    suspend fun submit(): HighwaysVehicleAddRequest {
        return form.runValidation<HighwaysVehicleAddRequest> { validator ->
            val licensePlateValidationResult =
                validator.validate<String>(data = state.licensePlate)
            val categoryValidationResult =
                validator.validate<HighwaysVehicleCategoryItem>(data = state.categoryValidation)
            // This is the first gate: the plate and the category are both checked before any
            // operators are loaded.
            validator.throwIfInvalid()

            // The operators are loaded only after the plate and category checks. The operators
            // validation that follows is never read, so the untyped validate overload is chosen,
            // since Kotlin prefers a non-generic candidate.
            state.operatorsChain.fetchSelectionAndLoad()
            validator.validate(data = state.operatorsValidation)
            validator.throwIfInvalid()

            // The plate and the category id come from the typed validation results, not from the
            // raw fields. The country uses !!, so it throws if no country is set, while
            // manufacturer and model stay null when nothing was picked. The request helper renames
            // these to plateNumber, registrationCountryCode, manufacturer and model.
            return@runValidation HighwaysVehicleAddRequest(
                licensePlate = licensePlateValidationResult.data,
                phoneCountryCode = state.country.name!!.code,
                categoryId = categoryValidationResult.data.id,
                companyName = state.manufacturer.name?.name,
                model = state.model.name?.name
            )
        }
    }

    /**
     * Each call returns a new task. When it runs, the fetched categories replace the category
     * field's items before the picker is built, so the field and the picker rows share one list.
     */
    fun createCategoryPicker(): GuardedTask {
        return GuardedTask {
            val response: HighwaysVehicleCategoriesResponse = repository.fetchVehicleCategories()
            state.category.setItems(response.categories)
            return@GuardedTask SinglePicker(
                pickerTitleLabel = Translations.Highways.categoryPicker.title,
                searchHint = "".toText(),
                pickerItems = response.categories.map {
                    // Category rows are the only ones here given a description. This picker is
                    // built with search turned off and a search hint made from an empty string.
                    PickerScreenModel.PickerItem(
                        StatefulListItem(it, null, it.name.toText(), it.description.toText(), actionId = it.actionId),
                        it,
                        it.name
                    )
                },
                searchEnabled = false,
                onPick = { state.category.updatePick(it as HighwaysVehicleCategoryItem, true) }
            )
        }
    }

    /**
     * Follows the same flow as the category picker, but with search on, a no-results label and
     * STARTING_WITH matching instead of the helper's default CONTAINING.
     */
    fun createCountryPicker(): GuardedTask {
        return GuardedTask {
            // fetchCountries is the private alias, defined at the end of the file, for the
            // repository's fetchVehicleTypes.
            val response: HighwaysVehicleCountriesResponse = repository.fetchCountries()
            state.country.setItems(response.countries)
            val pickerTitleLabel = Translations.Highways.countryPicker.title
            val emptyLabel = Translations.Highways.countryPicker.emptyLabel
            val searchHint = Translations.Highways.countryPicker.searchHint
            return@GuardedTask SinglePicker(
                pickerTitleLabel = pickerTitleLabel,
                searchHint = searchHint,
                pickerItems = response.countries.map {
                    PickerScreenModel.PickerItem(
                        StatefulListItem(it, null, it.name.toText(), actionId = it.actionId),
                        it,
                        it.name
                    )
                },
                emptyLabel = emptyLabel,
                onPick = { state.country.updatePick(it as HighwaysVehicleCountriesItem, true) },
                matchMode = SinglePickerMatchMode.STARTING_WITH
            )
        }
    }

    fun createManufacturerPicker(): GuardedTask {
        return GuardedTask {
            val response: HighwaysVehicleManufacturersResponse = repository.fetchActiveHighways()
            // Manufacturers arrive as raw values and are wrapped one by one in
            // HighwaysVehicleManufacturerItem. The same items list feeds both the state field and
            // the picker rows.
            val items = response.manufacturers.map(::HighwaysVehicleManufacturerItem)
            state.manufacturer.setItems(items)
            val pickerTitleLabel = Translations.Highways.manufacturerPicker.title
            val emptyLabel = Translations.Highways.manufacturerPicker.emptyLabel
            val searchHint = Translations.Highways.manufacturerPicker.searchHint
            return@GuardedTask SinglePicker(
                pickerTitleLabel = pickerTitleLabel,
                searchHint = searchHint,
                pickerItems = items.map {
                    PickerScreenModel.PickerItem(
                        StatefulListItem(it, null, it.name.toText(), actionId = it.actionId),
                        it,
                        it.name
                    )
                },
                emptyLabel = emptyLabel,
                onPick = {
                    state.manufacturer.updatePick(it as HighwaysVehicleManufacturerItem, true)
                    // Models can be picked only once a manufacturer is chosen.
                    updateValue(state.model.observableValue().isEnabled, true)
                },
                matchMode = SinglePickerMatchMode.STARTING_WITH
            )
        }
    }

    /**
     * The model list depends on the picked manufacturer, whose name is passed to fetchVehicleById.
     * If no manufacturer is picked, or the response's models is null, the list is empty. setItems
     * still runs in that case, so models stored earlier are replaced by none.
     */
    fun createModelPicker(): GuardedTask {
        return GuardedTask {
            val models = state.manufacturer.name?.name?.let {
                val response = repository.fetchVehicleById(it)
                response.models?.map(::HighwaysVehicleItem)
            } ?: emptyList()

            state.model.setItems(models)
            val pickerTitleLabel = Translations.Highways.modelPicker.title
            val emptyLabel = Translations.Highways.modelPicker.emptyLabel
            val searchHint = Translations.Highways.modelPicker.searchHint
            return@GuardedTask SinglePicker(
                pickerTitleLabel = pickerTitleLabel,
                searchHint = searchHint,
                pickerItems = models.map {
                    PickerScreenModel.PickerItem(
                        StatefulListItem(it, null, it.name.toText(), actionId = it.actionId),
                        it,
                        it.name
                    )
                },
                emptyLabel = emptyLabel,
                onPick = { state.model.updatePick(it as HighwaysVehicleItem, true) },
                matchMode = SinglePickerMatchMode.STARTING_WITH
            )
        }
    }
}

/** The plate validation's input bridge. */
private val FormFieldValidator.input get() = bridge

/** The bridge's input model. */
private val FormBridge.model get() = uiModel

/** The picker field's own widget. */
private fun StartAndStopForm.observableValue() = content

/** The operators info tip, written into the state's tip holder, under the names this form passes. */
@Suppress("UNCHECKED_CAST")
private fun OperatorsInfoTipPresenter(chain: AddVehicleChainsPresenter, model: StateHolder<*>, infoLabel: RichText, changeNotifier: ChangeNotifier) =
    OperatorsInfoTipPresenter(
        operatorsDataSource = chain,
        infoTipModel = model as StateHolder<BorderedTextItem?>,
        infoTipText = infoLabel,
        scopeProvider = changeNotifier,
    )

/** A field's validation, its result typed by the value the field validates to. */
@Suppress("UNCHECKED_CAST")
@JvmName("validateTyped")
private suspend fun <T> FormValidator.validate(data: FormSubmitter): ValidationResult<T> = validate(submittable = data) as ValidationResult<T>

/** A validation whose value is not read. */
private suspend fun FormValidator.validate(data: FormSubmitter): ValidationResult<Any?> = validate(submittable = data)

/** The add request under the names this form passes. */
private fun HighwaysVehicleAddRequest(licensePlate: String, phoneCountryCode: String, categoryId: String, companyName: String?, model: String?) =
    HighwaysVehicleAddRequest(
        plateNumber = licensePlate,
        registrationCountryCode = phoneCountryCode,
        categoryId = categoryId,
        manufacturer = companyName,
        model = model,
    )

/** The picked country's code (the country picker holds HighwaysVehicleCountriesItem). */
private val IdentifiablePlaceholder.code: String get() = (this as HighwaysVehicleCountriesItem).code

/** A picked manufacturer's or model's name: both items are identified by their name. */
private val IdentifiablePlaceholder.name: String get() = id

/** An item's row tag. */
private val IdentifiablePlaceholder.actionId: String get() = id

/** The vehicle categories. */
private suspend fun HighwaysVehicleRepository.fetchVehicleCategories() = fetchVehicles()

/** The registration countries. */
private suspend fun HighwaysVehicleRepository.fetchCountries() = fetchVehicleTypes()

/** A picker row: the item, no icon, its title and description, and its tag. */
private fun StatefulListItem(item: IdentifiablePlaceholder, icon: Nothing?, title: RichText, description: RichText? = null, actionId: String) =
    StatefulListItem(id = item, value = icon, title = title, description = description, testTag = actionId)

/** A single picker under the names this form passes: the empty label is the text shown when no entry matches. */
private fun SinglePicker(
    pickerTitleLabel: RichText,
    searchHint: RichText,
    pickerItems: List<PickerScreenModel.PickerItem>,
    searchEnabled: Boolean = true,
    emptyLabel: RichText = RichText(),
    onPick: (Placeholder) -> Unit,
    matchMode: SinglePickerMatchMode = SinglePickerMatchMode.CONTAINING,
) = SinglePicker(
    screenTitle = pickerTitleLabel,
    emptyText = emptyLabel,
    items = pickerItems,
    searchPrompt = searchHint,
    searchBarVisible = searchEnabled,
    onPickChanged = onPick,
    searchType = matchMode,
)

/** The operators tip's intro (highways.add_vehicle.info_tip_before). */
private val HighwaysTranslations.vehicleForm
    get() = object {
        // Each access to these private extension properties builds a new anonymous object, so the
        // texts are read again every time. Kotlin keeps the anonymous type of a private
        // declaration, which is why callers can reach its members. Here the intro is passed as the
        // translation value itself, not called like the picker texts.
        val operatorsInfo = addVehicle.infoTipBefore
    }

/** The category picker's title. */
private val HighwaysTranslations.categoryPicker
    get() = object {
        // The category picker gets only a title. Its search hint is built at the call site, and
        // its empty label falls back to the helper's RichText() default.
        val title = vehicleCategories.title()
    }

/** The country picker's texts. */
private val HighwaysTranslations.countryPicker
    get() = object {
        // Each of the three country texts is produced by calling its translation entry.
        val title = vehicleCountries.title()
        val emptyLabel = vehicleCountries.noSearchResult()
        val searchHint = vehicleCountries.searchInputDescription()
    }

/** The manufacturer picker's texts. */
private val HighwaysTranslations.manufacturerPicker
    get() = object {
        // The manufacturer texts come from the same three calls on vehicleManufacturers.
        val title = vehicleManufacturers.title()
        val emptyLabel = vehicleManufacturers.noSearchResult()
        val searchHint = vehicleManufacturers.searchInputDescription()
    }

/** The model picker's texts. */
private val HighwaysTranslations.modelPicker
    get() = object {
        // The model texts come from the same three calls on vehicleModels.
        val title = vehicleModels.title()
        val emptyLabel = vehicleModels.noSearchResult()
        val searchHint = vehicleModels.searchInputDescription()
    }
