package pl.dorlelor.square.app.feature.highways.presentation.addVehicle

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

/**
 * Properties initialize top to bottom, so each picker must stay above whatever reads it.
 * modelPicker reads manufacturerPicker, and chains reads the country and category bridges.
 */
class AddVehicleFields(
    lifecycle: Lifecycle,
    defaultCountry: HighwaysVehicleCountriesItem,
    repository: HighwaysVehicleRepository,
) {

    /// Fields ///
    val holder = createReadOnlyValue<Any?>(null)
    /**
     * Input passes through MaskedInputFormatter. codeValidator below checks this bridge with
     * CodeValidation.
     */
    val textBridge = FormBridge(
        createDefaulted(
            label = Translations.HighwaysTranslations.vehicle.textLabel,
            type = Choice.Fourth
        ),
        formatter = MaskedInputFormatter,
    )

    /**
     * Only the country picker receives a default value. The others start with none.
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
     * This flag is computed once, when modelPicker is built, from manufacturerPicker's selection
     * at that moment. Later selections do not recompute it.
     */
    val modelPicker = StartAndStopForm(
        title = Translations.HighwaysTranslations.vehicle.model,
        placeholder = Translations.HighwaysTranslations.vehicle.model,
        actionState = AddVehicleActionState.Empty,
        mapper = ::modelRichText,
        activateOnlyForSelection = manufacturerPicker.selectedItem != null,
        listStateNotifier = lifecycle.onStack,
    )

    /**
     * currentOperators, which categoryValidator reads, comes from here. It is tied to
     * lifecycle.onStack, like the pickers.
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
     * Both this and categoryValidator watch categoryPicker. This one carries the generic selection
     * error.
     */
    val categorySelectionValidator = ValuePickerValidator(
        visibilityObserver = lifecycle.onVisible,
        picker = categoryPicker,
        errorMessage = Translations.HighwaysTranslations.validation.selectionError,
    )

    /**
     * The condition holds only when a category is selected and chains has no operators at the
     * moment of the check. With no category it is always false.
     */
    val categoryValidator = PickerValidator(
        visibilityObserver = lifecycle.onVisible,
        picker = categoryPicker,
        errorMessage = Translations.HighwaysTranslations.vehicle.categoryError,
        condition = {
            val category = categoryPicker.selectedItem
            val operators = chains.currentOperators
            category != null && operators.isEmpty()
        },
    )

    /// Item mappers ///
    private fun countryRichText(item: HighwaysVehicleCountriesItem): RichText {
        val parts = buildList<RichText.Part> {
            add(RichText.Part.Text(item.name))
        }
        // A single part is used as the content directly. Two or more parts are wrapped in
        // Composite.
        return RichText(
            content = if (parts.size == 1) parts[0] else RichText.Part.Composite(parts),
            tag = "no-tag",
        )
    }

    /**
     * Same single-part shape as countryRichText.
     */
    private fun categoryRichText(item: HighwaysVehicleCategoryItem): RichText {
        val parts = buildList<RichText.Part> {
            add(RichText.Part.Text(item.name))
        }
        return RichText(
            content = if (parts.size == 1) parts[0] else RichText.Part.Composite(parts),
            tag = "no-tag",
        )
    }

    /**
     * Same single-part shape as countryRichText.
     */
    private fun manufacturerRichText(item: HighwaysVehicleManufacturerItem): RichText {
        val parts = buildList<RichText.Part> {
            add(RichText.Part.Text(item.name))
        }
        return RichText(
            content = if (parts.size == 1) parts[0] else RichText.Part.Composite(parts),
            tag = "no-tag",
        )
    }

    /**
     * Same single-part shape as countryRichText.
     */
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
