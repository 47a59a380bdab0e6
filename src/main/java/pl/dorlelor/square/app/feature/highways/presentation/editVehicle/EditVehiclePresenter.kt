/*
 * Drives the edit-vehicle form. Construction builds the view model, then wires the rule that
 * clears the model when a manufacturer is picked and the operators info tip, both tied to
 * `lifecycle.onStack`. `setModel` has to run before `buildEditRequest`, which validates the form
 * in two phases and turns the picks into an edit request. Each picker factory fetches its data
 * from the repository, stores the items in the matching field, and builds a single picker whose
 * selection updates that field with notification. The model picker needs a manufacturer to be
 * picked first. The private helpers at the end only map parameter names onto the real constructors
 * and translations.
 */
package pl.dorlelor.square.app.feature.highways.presentation.editVehicle

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.util.textNodeOf
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCategoryItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleEditRequest
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleManufacturerItem
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains.ManufacturerModelChain
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains.OperatorsInfoTipPresenter
import pl.dorlelor.square.app.feature.highways.repository.HighwaysVehicleEditRepository
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePicker
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerMatchMode
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.AbstractPickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains.AddVehicleChainsPresenter
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopForm
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.PickerItem
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.BorderedTextItem

internal class EditVehiclePresenter(
    lifecycle: Lifecycle,
    private val initialData: InitialData,
    private val repository: HighwaysVehicleEditRepository
) {

    /**
     * Declared before `init` because property initialisers and `init` blocks run in source order.
     * If `chains` came after the `init` block, the block would read it while still null.
     */
    val chains = EditVehicleViewModel(
        lifecycle = lifecycle,
        initialData = initialData,
        repository = repository
    )

    init {
        // The instance is not kept. It is given `lifecycle.onStack` as its scope provider.
        ManufacturerModelChain(
            brandField = chains.brandField,
            modelField = chains.modelField,
            onStackChanged = lifecycle.onStack
        )
        // The tip is written into `chains.state`, which the helper below casts to
        // `StateHolder<BorderedTextItem?>`.
        OperatorsInfoTipPresenter(
            chains = chains.chainsFlow,
            infotip = chains.state,
            message = Translations.HighwaysTranslations.infoTip().message(),
            onStackChanged = lifecycle.onStack
        )
    }

    /**
     * Reading this before `setModel` has run throws `UninitializedPropertyAccessException`, so
     * `buildEditRequest` depends on that call.
     */
    private lateinit var model: EditVehicleContent

    fun setModel(model: EditVehicleContent) {
        this.model = model
    }

    /**
     * Runs in two phases. Phase one checks the category, plus the model when the vehicle being
     * edited had one, and stops if anything failed. Only then does `fetchSelectionAndLoad` run.
     * Phase two applies the whole-form validator before the request is built.
     */
    suspend fun buildEditRequest() = FormValidation.runValidation(model) { form ->

        val category = form.validate(chains.categoryValidator)

        // A model pick is required only when the initial vehicle had a model. Without one, an
        // empty model field passes.
        if (initialData.model != null) {
            form.validate(chains.modelValidator)
        }

        // Stops before the load below, so that load never runs with an invalid category or model.
        form.throwIfInvalid()

        chains.chainsFlow.fetchSelectionAndLoad()

        // Checked after the load, so this validator sees the state that `fetchSelectionAndLoad`
        // left behind.
        form.validate(chains.formValidator)

        form.throwIfInvalid()

        // The category id comes from the validated pick through the `id` extension, which casts to
        // `IdentifiablePlaceholder`. Manufacturer and model are null when their fields hold no
        // pick.
        HighwaysVehicleEditRequest(
            category = category.data.id,
            manufacturer = chains.brandField.name?.name,
            model = chains.modelField.name?.name
        )
    }

    /**
     * Fetches the vehicle data and uses its categories as-is. The search bar is hidden, so the
     * default CONTAINING match mode has no effect here.
     */
    internal fun createCategoryPicker() = GuardedTask {

        val data = repository.fetchVehicles()

        val categories = data.categories

        // Storing the items before the picker is shown keeps the field's item list equal to the
        // entries the user can pick from.
        chains.categoryField.setItems(categories)

        SinglePicker(
            title = Translations.HighwaysTranslations.categoryPicker().title(),
            subTitle = textNodeOf(""),
            entries = categories.map { category ->
                PickerScreenModel.PickerItem(
                    item = StatefulListItem(
                        item = category,
                        icon = null,
                        title = textNodeOf(category.name),
                        summary = textNodeOf(category.description),
                        key = category.key
                    ),
                    data = category,
                    query = category.name
                )
            },
            isSearchable = false,
            onEntrySelect = {
                it as HighwaysVehicleCategoryItem
                chains.categoryField.updatePick(it, erase = true)
            }
        )
    }

    /**
     * Fetches the active highways data and wraps each manufacturer as an item. Entries match by
     * prefix. A selection updates the brand field with notification, which clears the dependent
     * model, and then enables the model field right away.
     */
    internal fun createManufacturerPicker() = GuardedTask {

        val data = repository.fetchActiveHighways()

        val manufacturers = data.manufacturers
            .map { HighwaysVehicleManufacturerItem(it) }

        // Set before the picker is built, the same way as for categories.
        chains.brandField.setItems(manufacturers)

        SinglePicker(
            title = Translations.HighwaysTranslations.manufacturerPicker().title(),
            subTitle = Translations.HighwaysTranslations.manufacturerPicker().subtitle(),
            entries = manufacturers.map { manufacturer ->
                PickerScreenModel.PickerItem(
                    item = StatefulListItem(
                        item = manufacturer,
                        icon = null,
                        title = textNodeOf(manufacturer.name),
                        key = manufacturer.key
                    ),
                    data = manufacturer,
                    query = manufacturer.name
                )
            },
            matchMode = SinglePickerMatchMode.STARTING_WITH,
            searchHint = Translations.HighwaysTranslations.manufacturerPicker().searchHint(),
            onEntrySelect = {
                it as HighwaysVehicleManufacturerItem
                chains.brandField.updatePick(it, erase = true)

                // enable model selection directly
                StateAccessors.setValue(chains.modelField.uiState.isEnabled, true)
            }
        )
    }

    /**
     * Needs a manufacturer pick: with none, `requireNotNull` throws `IllegalArgumentException`
     * before any fetch. The manufacturer's name, which is its id, selects which models are loaded.
     */
    internal fun createModelPicker() = GuardedTask {

        // models are fetched for the selected manufacturer
        val brandId = requireNotNull(chains.brandField.name)

        val data = repository.fetchVehicleById(brandId.name)

        // Each raw model is wrapped as an item. Name, key and test tag all come from its id.
        val models = data.models
            .map { HighwaysVehicleItem(it) }

        // Replaces the field's items with those of the current manufacturer, so models from an
        // earlier brand are no longer offered.
        chains.modelField.setItems(models)

        SinglePicker(
            title = Translations.HighwaysTranslations.modelPicker().title(),
            subTitle = Translations.HighwaysTranslations.modelPicker().subtitle(),
            entries = models.map { model ->
                PickerScreenModel.PickerItem(
                    item = StatefulListItem(
                        item = model,
                        icon = null,
                        title = textNodeOf(model.name),
                        key = model.key
                    ),
                    data = model,
                    query = model.name
                )
            },
            matchMode = SinglePickerMatchMode.STARTING_WITH,
            searchHint = Translations.HighwaysTranslations.modelPicker().searchHint(),
            onEntrySelect = {
                it as HighwaysVehicleItem
                chains.modelField.updatePick(it, erase = true)
            }
        )
    }
}

/** Clears the model when a manufacturer is picked, under the names the edit form passes. */
private fun ManufacturerModelChain(brandField: StartAndStopForm, modelField: StartAndStopForm, onStackChanged: ChangeNotifier) =
    ManufacturerModelChain(manufacturerPickerBridge = brandField, modelPickerBridge = modelField, scopeProvider = onStackChanged)

/** The operators info tip, written into the form's tip holder (EditVehicleContent reads it untyped). */
@Suppress("UNCHECKED_CAST")
private fun OperatorsInfoTipPresenter(chains: AddVehicleChainsPresenter, infotip: StateHolder<*>, message: RichText, onStackChanged: ChangeNotifier) =
    OperatorsInfoTipPresenter(
        operatorsDataSource = chains,
        infoTipModel = infotip as StateHolder<BorderedTextItem?>,
        infoTipText = message,
        scopeProvider = onStackChanged,
    )

/** The edit request under the names the form passes. */
private fun HighwaysVehicleEditRequest(category: String, manufacturer: String?, model: String?) =
    HighwaysVehicleEditRequest(categoryId = category, manufacturer = manufacturer, model = model)

/** The validated category's id (the category picker validates to the picked HighwaysVehicleCategoryItem). */
private val Any?.id: String get() = (this as IdentifiablePlaceholder).id

/** A picked manufacturer's or model's name: both items are identified by their name. */
private val IdentifiablePlaceholder.name: String get() = id

/** An item's row key. */
private val IdentifiablePlaceholder.key: String get() = id

/** The picker field's own widget. */
private val StartAndStopForm.uiState get() = content

/** A pick that also emits the selection (which clears the dependent model field). */
private fun AbstractPickerBridge.updatePick(item: PickerItem?, erase: Boolean) = updatePick(item, notifySource = erase)

/** A picker row: the item, no icon, its title and summary, and its key as the test tag. */
private fun StatefulListItem(item: IdentifiablePlaceholder, icon: Nothing?, title: RichText, summary: RichText? = null, key: String) =
    StatefulListItem(id = item, value = icon, title = title, description = summary, testTag = key)

/** A single picker under the names the edit form passes: the subtitle is the text shown when no entry matches. */
private fun SinglePicker(
    title: RichText,
    subTitle: RichText,
    entries: List<PickerScreenModel.PickerItem>,
    isSearchable: Boolean = true,
    matchMode: SinglePickerMatchMode = SinglePickerMatchMode.CONTAINING,
    searchHint: RichText = RichText(),
    onEntrySelect: (Placeholder) -> Unit,
) = SinglePicker(
    screenTitle = title,
    emptyText = subTitle,
    items = entries,
    searchPrompt = searchHint,
    searchBarVisible = isSearchable,
    onPickChanged = onEntrySelect,
    searchType = matchMode,
)

/** The operators tip's intro (highways.edit_vehicle.info_tip_before). */
private fun Translations.HighwaysTranslations.infoTip() = object {
    // Each call to `infoTip()` builds a new anonymous object, and `message()` reads the
    // translation at the time it is called.
    fun message() = editVehicle.getInfoTipBefore()
}

/** The category picker's title. */
private fun Translations.HighwaysTranslations.categoryPicker() = object {
    // The title comes from the vehicle-categories translation group.
    fun title() = vehicleCategories.title()
}

/** The manufacturer picker's texts: the subtitle is its no-result text. */
private fun Translations.HighwaysTranslations.manufacturerPicker() = object {
    fun title() = vehicleManufacturers.title()
    // Passed on as the picker's `emptyText`, so it shows when no manufacturer matches the search.
    fun subtitle() = vehicleManufacturers.noSearchResult()
    // Passed on as the picker's `searchPrompt`.
    fun searchHint() = vehicleManufacturers.searchInputDescription()
}

/** The model picker's texts: the subtitle is its no-result text. */
private fun Translations.HighwaysTranslations.modelPicker() = object {
    fun title() = vehicleModels.title()
    // Shown when no model matches the search, through the same subtitle-to-`emptyText` mapping.
    fun subtitle() = vehicleModels.noSearchResult()
    // Becomes the search prompt of the model picker.
    fun searchHint() = vehicleModels.searchInputDescription()
}
