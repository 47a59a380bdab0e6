/*
 * Assembles the add-vehicle form from a masked plate input with its code check, four pickers for
 * country, category, manufacturer and model, an operators lookup driven by the country and
 * category picks, and two checks on the category pick. The private top-level helpers map the names
 * this form uses onto the parameters of the underlying constructors. AddVehicleState builds one
 * AddVehicleFields, re-exposes its members and hands out its country and category pickers through
 * AddVehicleBridge. Properties initialize top to bottom, so a field that reads another field
 * during construction has to be declared after it.
 */
package pl.dorlelor.square.app.feature.highways.presentation.addVehicle

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.formatter.MaskedInputFormatter
import pl.dorlelor.square.app.common.util.validation.CodeValidation
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.common.util.validation.base.PickerValidator
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCategoryItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCountriesItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleManufacturerItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleItem
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains.AddVehicleChainsPresenter
import pl.dorlelor.square.app.feature.highways.repository.HighwaysVehicleRepository
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopForm
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.createDefaulted
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.lib.translations.Translations
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.AbstractPickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains.ValidationStateSource
import pl.dorlelor.square.app.feature.highways.repository.HighwaysRepository
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextInputFactory

/**
 * Holds every field and validator of the form. All scoped work is tied to the lifecycle's onStack
 * notifier, except the two category checks, which use onVisible.
 */
class AddVehicleFields(
    lifecycle: Lifecycle,
    defaultCountry: HighwaysVehicleCountriesItem,
    repository: HighwaysVehicleRepository,
) {

    /// Fields ///
    val holder = createReadOnlyValue<Any?>(null)
    /**
     * The plate input takes its label and field style through the local createDefaulted helper,
     * and MaskedInputFormatter shapes the typed text. codeValidator below checks what this bridge
     * holds.
     */
    val textBridge = FormBridge(
        createDefaulted(
            label = Translations.HighwaysTranslations.vehicle.textLabel,
            type = Choice.Fourth
        ),
        formatter = MaskedInputFormatter,
    )

    /**
     * This is the only picker given a default, so it opens with defaultCountry picked while the
     * others start with none. The actionState value reaches the field as its click id, not as a
     * state.
     */
    val countryPicker = StartAndStopForm(
        title = Translations.HighwaysTranslations.vehicle.country,
        placeholder = Translations.HighwaysTranslations.vehicle.country,
        actionState = AddVehicleActionState.Loaded,
        mapper = ::countryRichText,
        defaultValue = defaultCountry,
        listStateNotifier = lifecycle.onStack,
        itemSpacing = ListItemSpacing.presetDividedSmall,
    )

    val categoryPicker = StartAndStopForm(
        title = Translations.HighwaysTranslations.vehicle.category,
        placeholder = Translations.HighwaysTranslations.vehicle.category,
        actionState = AddVehicleActionState.Loading,
        mapper = ::categoryRichText,
        listStateNotifier = lifecycle.onStack,
        itemSpacing = ListItemSpacing.presetDividedSmall,
    )

    val manufacturerPicker = StartAndStopForm(
        title = Translations.HighwaysTranslations.vehicle.manufacturer,
        placeholder = Translations.HighwaysTranslations.vehicle.manufacturer,
        actionState = AddVehicleActionState.Failed,
        mapper = ::manufacturerRichText,
        listStateNotifier = lifecycle.onStack,
        itemSpacing = ListItemSpacing.presetDividedSmall,
    )

    /**
     * The enabled flag is a plain Boolean taken from the manufacturer pick once, while this
     * property initializes, so manufacturerPicker must be declared above. This picker takes the
     * default item spacing.
     */
    val modelPicker = StartAndStopForm(
        title = Translations.HighwaysTranslations.vehicle.model,
        placeholder = Translations.HighwaysTranslations.vehicle.model,
        actionState = AddVehicleActionState.Empty,
        mapper = ::modelRichText,
        activateOnlyForSelection = manufacturerPicker.selectedItem.value != null,
        listStateNotifier = lifecycle.onStack,
    )

    /**
     * Reads the country and category pickers while it is built, so it must follow them. It turns
     * their picks into typed flows for the operators lookup, and a pick of another type becomes
     * null.
     */
    val chains = AddVehicleChainsPresenter(
        countryBridge = countryPicker.bridge,
        categoryBridge = categoryPicker.bridge,
        repository = repository,
        scopeHolder = lifecycle.onStack,
    )

    /// Validators ///
    val codeValidator = FormFieldValidator(
        bridge = textBridge,
        strategy = CodeValidation,
        scopeHolder = lifecycle.onStack,
    )

    /**
     * Reports the general required-field error while no category is picked.
     */
    val categorySelectionValidator = ValuePickerValidator(
        visibilityObserver = lifecycle.onVisible,
        picker = categoryPicker,
        errorMessage = Translations.HighwaysTranslations.validation.selectionError,
    )

    /**
     * Fails only when a category is picked and no operators are known for it. With a category
     * picked and currentOperators empty, the condition gives true and operatorsError shows. With
     * no category, it gives false and leaves that case to categorySelectionValidator. The lambda
     * runs at check time, so it sees the latest pick and operators.
     */
    val categoryValidator = PickerValidator(
        visibilityObserver = lifecycle.onVisible,
        picker = categoryPicker,
        errorMessage = Translations.HighwaysTranslations.vehicle.categoryError,
        condition = {
            val category = categoryPicker.selectedItem.value
            val operators = chains.currentOperators
            category != null && operators.isEmpty()
        },
    )

    /// Item mappers ///
    private fun countryRichText(item: HighwaysVehicleCountriesItem): RichText {
        // Each mapper builds a one-entry list, so content is always the plain name Text part and
        // the Composite branch is never taken. Every row carries the tag no-tag.
        val parts = buildList<RichText.Part> {
            add(RichText.Part.Text(item.name))
        }
        return RichText(
            content = if (parts.size == 1) parts[0] else RichText.Part.Composite(parts),
            tag = "no-tag",
        )
    }

    private fun categoryRichText(item: HighwaysVehicleCategoryItem): RichText {
        val parts = buildList<RichText.Part> {
            add(RichText.Part.Text(item.name))
        }
        return RichText(
            content = if (parts.size == 1) parts[0] else RichText.Part.Composite(parts),
            tag = "no-tag",
        )
    }

    private fun manufacturerRichText(item: HighwaysVehicleManufacturerItem): RichText {
        val parts = buildList<RichText.Part> {
            add(RichText.Part.Text(item.name))
        }
        return RichText(
            content = if (parts.size == 1) parts[0] else RichText.Part.Composite(parts),
            tag = "no-tag",
        )
    }

    private fun modelRichText(item: HighwaysVehicleItem): RichText {
        val parts = buildList<RichText.Part> {
            add(RichText.Part.Text(item.name))
        }
        return RichText(
            content = if (parts.size == 1) parts[0] else RichText.Part.Composite(parts),
            tag = "no-tag",
        )
    }
}

/** The plate input: its label and field style. */
private fun createDefaulted(label: RichText, type: Choice) = TextInputFactory.createDefaulted(label = label, fieldStyle = type)

/**
 * A picker field under the names this form passes: the caption, the click id that opens its picker, the item renderer,
 * the starting pick, whether it is enabled, the notifier and the spacing. The placeholder has no slot in the field.
 */
@Suppress("UNCHECKED_CAST")
private fun <T : IdentifiablePlaceholder> StartAndStopForm(
    title: RichText,
    placeholder: RichText,
    actionState: Placeholder,
    mapper: (T) -> RichText,
    defaultValue: T? = null,
    activateOnlyForSelection: Boolean = true,
    listStateNotifier: ChangeNotifier,
    itemSpacing: ListItemSpacing = ListItemSpacing.presetDividedSmall(),
) = StartAndStopForm(
    caption = title,
    convert = { mapper(it as T) },
    initialSelection = defaultValue,
    scopeProvider = listStateNotifier,
    id = actionState,
    enabled = activateOnlyForSelection,
    spacing = itemSpacing,
)

/** The picker field as the chains read its picks. */
private val StartAndStopForm.bridge: StartAndStopForm get() = this

/** The operators lookup for the country and category fields' picks. */
private fun AddVehicleChainsPresenter(
    countryBridge: StartAndStopForm,
    categoryBridge: StartAndStopForm,
    repository: HighwaysRepository,
    scopeHolder: ChangeNotifier,
) = AddVehicleChainsPresenter(
    countryDS = ValidationStateSource { countryBridge.selectedItem.map { it as? HighwaysVehicleCountriesItem } },
    categoryDS = ValidationStateSource { categoryBridge.selectedItem.map { it as? HighwaysVehicleCategoryItem } },
    repository = repository,
    scopeProvider = scopeHolder,
)

/** The plate's check under the names this form passes. */
private fun FormFieldValidator(bridge: FormBridge, strategy: Validator, scopeHolder: ChangeNotifier) =
    FormFieldValidator(bridge = bridge, textInputValidator = strategy, scopeProvider = scopeHolder)

/** The plate check (4 to 10 letters and digits): CodeValidation's instance, under the name this form passes it by. */
private val CodeValidation: Validator get() = pl.dorlelor.square.app.common.util.validation.CodeValidation.INSTANCE

/** A required pick: the scope its error clears in, the field and the error text. */
private fun ValuePickerValidator(visibilityObserver: ChangeNotifier, picker: AbstractPickerBridge, errorMessage: RichText) =
    ValuePickerValidator(scopeProvider = visibilityObserver, pickerBridge = picker, errorMessage = errorMessage)

/** A pick that fails while [condition] holds. */
private fun PickerValidator(visibilityObserver: ChangeNotifier, picker: AbstractPickerBridge, errorMessage: RichText, condition: suspend () -> Boolean) =
    PickerValidator(scopeProvider = visibilityObserver, pickerBridge = picker, errorMessage = errorMessage, predicate = condition)

/** The operators loaded for the picked country and category (empty until they load). */
private val AddVehicleChainsPresenter.currentOperators: List<String> get() = currentOperators()

/** The add form's field texts (highways.add_vehicle). */
private val Translations.HighwaysTranslations.vehicle
    get() = object {
        // A new anonymous object is made on every read. Its members are the add_vehicle texts, and
        // the operators error doubles as the category error.
        val textLabel = addVehicle.detailsSectionVehiclePlateNumber
        val country = addVehicle.detailsSectionVehicleRegistrationCountry
        val category = addVehicle.detailsSectionVehicleCategory
        val manufacturer = addVehicle.detailsSectionVehicleManufacturer
        val model = addVehicle.detailsSectionVehicleModel
        val categoryError = addVehicle.operatorsError
    }

/** No pick: the validator's own required-field text (no highways text names it). */
private val Translations.HighwaysTranslations.validation
    get() = object {
        // Calls the general errors text, since no highways text covers an empty pick.
        val selectionError = Translations.ErrorsTranslations.general.fieldFillRequired()
    }

/**
 * The add form's state under the names HighwaysVehicleAddForm reads it by: the fields of [AddVehicleFields] (built
 * from the same lifecycle, default country and repository), and its country and category pickers as the chains'
 * [AddVehicleBridge]. The value that depends on the category is the operators info tip.
 */
class AddVehicleState(
    lifecycle: Lifecycle,
    defaultCountry: HighwaysVehicleCountriesItem,
    repository: HighwaysVehicleRepository,
) : AddVehicleBridge {

    /**
     * Built once per state, so every getter below returns the same field instances on each read.
     */
    private val fields = AddVehicleFields(lifecycle, defaultCountry, repository)

    /** The plate field's validation (its bridge holds the input). */
    val licensePlate get() = fields.codeValidator
    val country get() = fields.countryPicker
    val category get() = fields.categoryPicker
    val manufacturer get() = fields.manufacturerPicker
    val model get() = fields.modelPicker
    /**
     * A read-only value created with null, also returned as the category-dependent state.
     */
    val infoTipModel get() = fields.holder
    val operatorsChain get() = fields.chains
    val categoryValidation get() = fields.categorySelectionValidator
    /**
     * Fails on a picked category that has no operators; categoryValidation covers the empty pick.
     */
    val operatorsValidation get() = fields.categoryValidator

    /**
     * Each call wraps the field in a new adapter object.
     */
    override fun countryPicker(): AddVehicleBridge.Picker = picker(country)

    override fun categoryPicker(): AddVehicleBridge.Picker = picker(category)

    /**
     * The info tip's holder serves as the state tied to the category pick.
     */
    override fun categoryDependentState(): StateHolder<Any?> = infoTipModel

    /**
     * Adapts a picker field to AddVehicleBridge.Picker. selectedItem wraps the field's selection
     * flow in a fresh ValidationStateSource on each call, and select forwards the item, null
     * included, to the field.
     */
    private fun picker(field: StartAndStopForm) = object : AddVehicleBridge.Picker {
        override fun selectedItem() = pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource { field.selectedItem }
        override fun select(item: pl.dorlelor.square.app.widget.PickerItem?) = field.select(item)
    }
}
