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

class EditVehicleViewModel(
    lifecycle: Lifecycle,
    initialData: InitialData,
    repository: HighwaysVehicleEditRepository
) {
    val state = FlowFactory.createReadOnlyValue<Unit?>(null)

    val vehicleForm = TextInputFactory.createHint(
        raw = TextNodeFactory.create(initialData.plateNumber),
        hintText = Translations.HighwaysTranslations.vehicleForm().plateNumberHint(),
        isMultiline = false,
        backgroundStyle = Choice.Fourth,
    )

    /**
     * The country is shown but disabled, so it stays the one from initialData, the same country
     * used for the chains lookup.
     */
    val countrySelector = CaptionedField(
        label = Translations.HighwaysTranslations.vehicleForm().countryLabel(),
        tag = countryText(initialData.country),
        isEnabled = FlowFactory.createFlag(false),
        spacing = ListItemSpacing.presetDividedSmall()
    )

    val categoryField = StartAndStopForm(
        label = Translations.HighwaysTranslations.vehicleForm().categoryLabel(),
        placeholder = Translations.HighwaysTranslations.vehicleForm().categoryLabel(),
        tag = { item: HighwaysVehicleCategoryItem -> categoryText(item) },
        initialValue = initialData.category,
        onItemSelected = lifecycle.scope(),
        picker = EditVehiclePicker.Category
    )

    val brandField = StartAndStopForm(
        label = Translations.HighwaysTranslations.vehicleForm().manufacturerLabel(),
        placeholder = Translations.HighwaysTranslations.vehicleForm().manufacturerLabel(),
        tag = { item: HighwaysVehicleManufacturerItem -> manufacturerText(item) },
        initialValue = initialData.manufacturer,
        onItemSelected = lifecycle.scope(),
        picker = EditVehiclePicker.Manufacturer
    )

    /**
     * Declared after brandField on purpose: property initializers run top to bottom, and
     * isUnlocked reads brandField, which would still be null if this moved above it.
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
     * Operators are looked up for the fixed initial country and the selected category. This must
     * stay after categoryField, whose selection flow it reads during construction.
     */
    val chainsFlow = AddVehicleChainsPresenter(
        countries = { flowOf(initialData.country) },
        category = categoryField.selectionFlow(),
        repository = repository,
        onOperatorValid = lifecycle.scope()
    )

    val categoryValidator = ValuePickerValidator(
        onError = lifecycle.scope(),
        picker = categoryField,
        message = Translations.HighwaysTranslations.categoryValidation().message()
    )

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
     * Each text helper wraps the item name as one Text part; the list always holds one element, so
     * a name "Truck" gives RichText(Text("Truck"), "no-tag").
     */
    private fun categoryText(item: HighwaysVehicleCategoryItem): RichText {
        val parts = buildList<RichText.Part> { add(RichText.Part.Text(item.name)) }
        return RichText(if (parts.size == 1) parts[0] else RichText.Part.Composite(parts), "no-tag")
    }

    private fun countryText(item: HighwaysVehicleCountriesItem): RichText {
        val parts = buildList<RichText.Part> { add(RichText.Part.Text(item.name)) }
        return RichText(if (parts.size == 1) parts[0] else RichText.Part.Composite(parts), "no-tag")
    }

    private fun manufacturerText(item: HighwaysVehicleManufacturerItem): RichText {
        val parts = buildList<RichText.Part> { add(RichText.Part.Text(item.name)) }
        return RichText(if (parts.size == 1) parts[0] else RichText.Part.Composite(parts), "no-tag")
    }

    private fun modelText(item: HighwaysVehicleItem): RichText {
        val parts = buildList<RichText.Part> { add(RichText.Part.Text(item.name)) }
        return RichText(if (parts.size == 1) parts[0] else RichText.Part.Composite(parts), "no-tag")
    }
}
