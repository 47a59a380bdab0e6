/*
 * Builds the edit-vehicle form from InitialData: a plate input, a country field that cannot be
 * edited, and pickers for category, manufacturer and model. It also builds an operators lookup,
 * driven by the fixed country and the category picks, and three validators on the pickers. Every
 * field and validator gets its scope from lifecycle.scope(). Properties are initialised top to
 * bottom and some read earlier ones: modelField reads brandField, chainsFlow reads categoryField,
 * and formValidator reads categoryField and chainsFlow, so each must stay declared after the
 * fields it reads. The private functions after the class map the form's argument names onto the
 * widget, presenter and validator constructors, and drop arguments that have no slot there.
 */
package pl.dorlelor.square.app.feature.highways.presentation.editVehicle

import kotlinx.coroutines.flow.flowOf
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.common.util.validation.base.PickerValidator
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCategoryItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleCountriesItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleItem
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleManufacturerItem
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains.AddVehicleChainsPresenter
import pl.dorlelor.square.app.feature.highways.repository.HighwaysVehicleEditRepository
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopForm
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.lib.translations.Translations
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.AbstractPickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains.ValidationStateSource
import pl.dorlelor.square.app.feature.highways.repository.HighwaysRepository
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder

/**
 * lifecycle is used only for its scope(), which is handed to every field and validator. repository
 * goes to the operators lookup, whose adapter takes it as a HighwaysRepository.
 */
class EditVehicleViewModel(
    lifecycle: Lifecycle,
    initialData: InitialData,
    repository: HighwaysVehicleEditRepository
) {
    /**
     * A read-only holder that starts at null; nothing in this class sets it.
     */
    val state = FlowFactory.createReadOnlyValue<Unit?>(null)

    /**
     * The plate input starts with initialData.plateNumber as its text and the plate hint as its
     * label. createHint ignores isMultiline, so passing true here would change nothing.
     */
    val vehicleForm = TextInputFactory.createHint(
        raw = TextNodeFactory.create(initialData.plateNumber),
        hintText = Translations.HighwaysTranslations.vehicleForm().plateNumberHint(),
        isMultiline = false,
        backgroundStyle = Choice.Fourth,
    )

    /**
     * Shows initialData.country as fixed text with an enabled flag that is always false, so the
     * country cannot be changed here. The operators lookup below uses that same initial country.
     */
    val countrySelector = CaptionedField(
        label = Translations.HighwaysTranslations.vehicleForm().countryLabel(),
        tag = countryText(initialData.country),
        isEnabled = FlowFactory.createFlag(false),
        spacing = ListItemSpacing.presetDividedSmall()
    )

    /**
     * Category picker that starts on initialData.category and opens through the
     * EditVehiclePicker.Category id. The adapter drops the placeholder argument, and tag receives
     * each item cast to HighwaysVehicleCategoryItem before categoryText renders it.
     */
    val categoryField = StartAndStopForm(
        label = Translations.HighwaysTranslations.vehicleForm().categoryLabel(),
        placeholder = Translations.HighwaysTranslations.vehicleForm().categoryLabel(),
        tag = { item: HighwaysVehicleCategoryItem -> categoryText(item) },
        initialValue = initialData.category,
        onItemSelected = lifecycle.scope(),
        picker = EditVehiclePicker.Category
    )

    /**
     * Manufacturer picker with the same shape as the category field; the model field reads its
     * selection while it is being built.
     */
    val brandField = StartAndStopForm(
        label = Translations.HighwaysTranslations.vehicleForm().manufacturerLabel(),
        placeholder = Translations.HighwaysTranslations.vehicleForm().manufacturerLabel(),
        tag = { item: HighwaysVehicleManufacturerItem -> manufacturerText(item) },
        initialValue = initialData.manufacturer,
        onItemSelected = lifecycle.scope(),
        picker = EditVehiclePicker.Manufacturer
    )

    /**
     * Because this field is lockable, it is enabled only if isUnlocked holds. isUnlocked is
     * computed once, here, from brandField.selectedValue(): if no brand is selected at that
     * moment, enabled is false, and this class does not recompute it when a brand is picked later.
     */
    val modelField = StartAndStopForm(
        label = Translations.HighwaysTranslations.vehicleForm().modelLabel(),
        placeholder = Translations.HighwaysTranslations.vehicleForm().modelLabel(),
        tag = { item: HighwaysVehicleItem -> modelText(item) },
        initialValue = initialData.model,
        lockable = true,
        isUnlocked = brandField.selectedValue() != null,
        onItemSelected = lifecycle.scope(),
        picker = EditVehiclePicker.Model
    )

    /**
     * Operators lookup for the vehicle. The country source always emits initialData.country, while
     * the category source follows categoryField's picks; the adapter's as? cast turns any item
     * that is not a HighwaysVehicleCategoryItem into null.
     */
    val chainsFlow = AddVehicleChainsPresenter(
        countries = { flowOf(initialData.country) },
        category = categoryField.selectionFlow(),
        repository = repository,
        onOperatorValid = lifecycle.scope()
    )

    /**
     * Required-pick check on the category field. It uses the general required-field text from the
     * errors translations rather than a highways text.
     */
    val categoryValidator = ValuePickerValidator(
        onError = lifecycle.scope(),
        picker = categoryField,
        message = Translations.HighwaysTranslations.categoryValidation().message()
    )

    /**
     * Required-pick check on the model field, using the vehicle-models validation text.
     */
    val modelValidator = ValuePickerValidator(
        onError = lifecycle.scope(),
        picker = modelField,
        message = Translations.HighwaysTranslations.modelValidation().message()
    )

    // Flags a chosen category for which no chain operators are available.
    val formValidator = PickerValidator(
        onError = lifecycle.scope(),
        picker = categoryField,
        message = Translations.HighwaysTranslations.chainsValidation().noChainsAvailable(),
        validate = {
            val category = categoryField.selectedValue()
            val operators = chainsFlow.currentOperators()
            category != null && operators.isEmpty()
        }
    )

    /**
     * parts always holds exactly one Text part, so the single-part branch is taken and the
     * RichText wraps item.name directly under the "no-tag" tag. For example, a category named X
     * becomes RichText(Text(X), "no-tag").
     */
    private fun categoryText(item: HighwaysVehicleCategoryItem): RichText {
        val parts = buildList<RichText.Part> { add(RichText.Part.Text(item.name)) }
        return RichText(if (parts.size == 1) parts[0] else RichText.Part.Composite(parts), "no-tag")
    }

    /**
     * Same rendering for the country shown in countrySelector.
     */
    private fun countryText(item: HighwaysVehicleCountriesItem): RichText {
        val parts = buildList<RichText.Part> { add(RichText.Part.Text(item.name)) }
        return RichText(if (parts.size == 1) parts[0] else RichText.Part.Composite(parts), "no-tag")
    }

    /**
     * Same rendering for manufacturer picks.
     */
    private fun manufacturerText(item: HighwaysVehicleManufacturerItem): RichText {
        val parts = buildList<RichText.Part> { add(RichText.Part.Text(item.name)) }
        return RichText(if (parts.size == 1) parts[0] else RichText.Part.Composite(parts), "no-tag")
    }

    /**
     * Same rendering for model picks.
     */
    private fun modelText(item: HighwaysVehicleItem): RichText {
        val parts = buildList<RichText.Part> { add(RichText.Part.Text(item.name)) }
        return RichText(if (parts.size == 1) parts[0] else RichText.Part.Composite(parts), "no-tag")
    }
}

/** The plate input, filled with the plate and labelled by the hint; the keyboard's multiline hint has no slot in the model. */
private fun TextInputFactory.createHint(raw: RichText, hintText: RichText, isMultiline: Boolean, backgroundStyle: Choice) =
    createDefaulted(text = raw, label = hintText, fieldStyle = backgroundStyle)

/** A fixed flag holder. */
private fun FlowFactory.createFlag(value: Boolean) = createReadOnlyValue(value)

/** A read-only field: its caption and the value shown under it. */
private fun CaptionedField(label: RichText, tag: RichText, isEnabled: StateHolder<Boolean>, spacing: ListItemSpacing) =
    CaptionedField(caption = label, title = tag, isEnabled = isEnabled, spacing = spacing)

/**
 * A picker field under the names the edit form passes: the caption, the item renderer, the starting pick, the
 * scope, and the click id that opens its picker (EditVehiclePicker). A lockable field is enabled only while unlocked.
 * The placeholder has no slot in the field.
 */
@Suppress("UNCHECKED_CAST")
private fun <T : IdentifiablePlaceholder> StartAndStopForm(
    label: RichText,
    placeholder: RichText,
    tag: (T) -> RichText,
    initialValue: T?,
    lockable: Boolean = false,
    isUnlocked: Boolean = true,
    onItemSelected: ChangeNotifier,
    picker: Placeholder,
) = StartAndStopForm(
    caption = label,
    convert = { tag(it as T) },
    initialSelection = initialValue,
    scopeProvider = onItemSelected,
    id = picker,
    enabled = !lockable || isUnlocked,
)

/** The picked item as it changes. */
private fun StartAndStopForm.selectionFlow(): Flow<IdentifiablePlaceholder?> = selectedItem

/** The operators lookup for a country source and the category field's picks. */
private fun AddVehicleChainsPresenter(
    countries: () -> Flow<HighwaysVehicleCountriesItem?>,
    category: Flow<IdentifiablePlaceholder?>,
    repository: HighwaysRepository,
    onOperatorValid: ChangeNotifier,
) = AddVehicleChainsPresenter(
    countryDS = ValidationStateSource { countries() },
    categoryDS = ValidationStateSource { category.map { it as? HighwaysVehicleCategoryItem } },
    repository = repository,
    scopeProvider = onOperatorValid,
)

/** A required pick: the scope its error clears in, the field and the error text. */
private fun ValuePickerValidator(onError: ChangeNotifier, picker: AbstractPickerBridge, message: RichText) =
    ValuePickerValidator(scopeProvider = onError, pickerBridge = picker, errorMessage = message)

/** A pick that fails while [validate] holds. */
private fun PickerValidator(onError: ChangeNotifier, picker: AbstractPickerBridge, message: RichText, validate: suspend () -> Boolean) =
    PickerValidator(scopeProvider = onError, pickerBridge = picker, errorMessage = message, predicate = validate)

/** The edit form's field texts (highways.edit_vehicle). */
private fun Translations.HighwaysTranslations.vehicleForm() = object {
    // Each text comes from editVehicle. The plate-number text serves as the plate input's label,
    // since the hint has no separate slot.
    fun plateNumberHint() = editVehicle.getVehiclePlateNumber()
    fun countryLabel() = editVehicle.getVehicleRegistrationCountry()
    fun categoryLabel() = editVehicle.getVehicleCategory()
    fun manufacturerLabel() = editVehicle.getVehicleManufacturer()
    fun modelLabel() = editVehicle.getVehicleModel()
}

/** No category picked: the validator's own required-field text (no highways text names it). */
private fun Translations.HighwaysTranslations.categoryValidation() = object {
    // Pulled from the general errors translations, not from HighwaysTranslations, even though this
    // is an extension on it.
    fun message() = Translations.ErrorsTranslations.general.fieldFillRequired()
}

/** No model picked: highways.vehicle_models.error_validation. */
private fun Translations.HighwaysTranslations.modelValidation() = object {
    // Read from the vehicleModels group rather than from editVehicle.
    fun message() = vehicleModels.errorValidation()
}

/** A category with no operators: the vehicle form's operators_error. */
private fun Translations.HighwaysTranslations.chainsValidation() = object {
    // Unlike the other texts, operatorsError is read as a property of addVehicle rather than
    // called.
    fun noChainsAvailable() = addVehicle.operatorsError
}
