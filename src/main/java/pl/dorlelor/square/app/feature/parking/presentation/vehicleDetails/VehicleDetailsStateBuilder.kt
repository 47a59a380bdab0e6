/*
 * Builds the vehicle details screen model from the vehicle and the fields already held by the
 * form. build() puts together three parts: an optional info tip section, the details section and a
 * bottom button. The details section holds the header, the plate field, the confirmation field,
 * the name field, the vehicle type options, the default-vehicle switch and a secondary tip. isNew
 * and whether a vehicle was given decide which of the optional parts appear. The field models are
 * read from the form, not created here, so the screen shows the same field state the form
 * validates.
 */
package pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.selection.DefaultSpacingSelectionItem
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.HeaderBase
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.lib.translations.Translations

class VehicleDetailsStateBuilder(
    private val isNew: Boolean,
    private val vehicle: VehicleResponse?,
    private val bridge: VehicleDetailsForm,
) {
    /**
     * Null when no vehicle was given, which makes the bottom button carry AddVehicle instead of
     * EditVehicle.
     */
    private val vehicleId = vehicle?.vehicleId

    private fun buildCheckboxSection(): DefaultSpacingSelectionItem? {
        // Reads as (isNew and no vehicle) or (a vehicle that is not default). A new entry gets the
        // switch checked at first. An existing non-default vehicle gets it unchecked. An existing
        // default vehicle gets no switch. No vehicle with isNew false also gets no switch, since
        // null == false is false.
        return if (isNew && vehicle == null || vehicle?.isDefault == false) {
            DefaultSpacingSelectionItem(
                item = ToggleSwitchItem(
                    isSelectedByDefault = vehicle == null,
                ),
                label = Translations.ParkingTranslations.vehicleDetails().checkboxDefaultVehicle(),
            )
        } else null
    }

    private fun buildPrimarySection(): VehicleDetailsScreen.InfoTipSection? {
        // Shown only when not new, while the secondary tip is shown only when new, so exactly one
        // of the two tips appears.
        return if (!isNew) VehicleDetailsScreen.InfoTipSection(
            item = BorderedTextItem(
                borderedText = IconStyle.NoIcon(
                    text = Translations.ParkingTranslations.vehicleDetails().description(),
                ),
                spacing = ListItemSpacing.presetNoMargin(),
            ),
        ) else null
    }

    private fun buildSecondarySection(): BorderedTextItem? {
        return if (!isNew) null else BorderedTextItem(
            borderedText = IconStyle.BrandIcon(
                text = Translations.ParkingTranslations.vehicleDetails().infoTip(),
            ),
        )
    }

    /**
     * confirmPlateForm is null whenever the form was given a vehicle, because the form creates the
     * confirmation field only for a missing vehicle.
     */
    private fun buildHeaderSection() = VehicleDetailsScreen.VehicleDetailsSection(
        headerModel = ButtonHeader(title = Translations.ParkingTranslations.vehicleDetails().header()),
        plateForm = bridge.plateNumberForm.getBridge().getUiModel(),
        confirmPlateForm = bridge.newVehicleForm?.getBridge()?.getUiModel(),
        yearForm = bridge.yearForm.getBridge().getUiModel(),
        vehicleTypes = SelectFieldWithHeader(
            options = bridge.vehicleTypes.getCheckboxes(),
            header = HeaderBase.Secondary(title = Translations.ParkingTranslations.vehicleDetails().vehicleType()),
        ),
        selection = buildCheckboxSection(),
        infoTip = buildSecondarySection(),
    )

    /**
     * The button title is the add-vehicle text in both cases; only its action switches between add
     * and edit by vehicleId.
     */
    fun build() = VehicleDetailsScreen(
        infoTipSection = buildPrimarySection(),
        vehicleDetailsSection = buildHeaderSection(),
        bottomActionButton = Button(
            type = Button.ButtonStyle.primaryInverted,
            title = Translations.ParkingTranslations.vehicleDetails().addVehicle(),
            action = if (vehicleId != null) VehicleDetailsAction.EditVehicle(vehicleId) else VehicleDetailsAction.AddVehicle,
        ),
    )
}

/** The form's fields and the vehicle types under the getter forms this builder reads them by. */
private fun FormFieldValidator.getBridge(): FormBridge = bridge

private fun FormBridge.getUiModel(): TextInputModel = uiModel

/** The vehicle type options: the form builds each type's checkbox as a ToggleItem. */
private fun CheckboxGroupBridge.getCheckboxes(): List<ToggleItem> = checkboxes.map { it as ToggleItem }

/** The default-vehicle switch, checked to begin with when isSelectedByDefault. */
private fun ToggleSwitchItem(isSelectedByDefault: Boolean) =
    ToggleSwitchItem(isChecked = FlowFactory.createReadOnlyValue(isSelectedByDefault))

/** The switch row: the switch as item, its text as label. */
private fun DefaultSpacingSelectionItem(item: ToggleSwitchItem, label: RichText) =
    DefaultSpacingSelectionItem(checkbox = item, description = label)

/** The button with its style as type. */
private fun Button(type: Button.ButtonStyle, title: RichText, action: Placeholder) = Button(style = type, title = title, action = action)

private val Button.ButtonStyle.Companion.primaryInverted: Button.ButtonStyle get() = Button.ButtonStyle.primaryInverted()
