package pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.formatter.MaskedInputFormatter
import pl.dorlelor.square.app.common.util.formatter.VehiclePlateFormatter
import pl.dorlelor.square.app.common.util.validation.CodeValidation
import pl.dorlelor.square.app.common.util.validation.RegistrationPlateValidation
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse
import pl.dorlelor.square.app.feature.settings.security.pinchange.newpin.form.validation.NewPinFormValidator
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds the field validators and the vehicle type picker. A null vehicle means a new vehicle:
 * fields start empty and the confirmation field exists.
 */
class VehicleDetailsForm(
    private val vehicle: VehicleResponse?,
    private val scopeProvider: ChangeNotifier,
) {

    /**
     * Prefilled from the vehicle's licence plate, or empty RichText when there is none. semantics
     * is true only when there is no vehicle.
     */
    val plateNumberForm = FormFieldValidator(
        FormBridge(
            TextInputFactory.createDefaulted(
                input = vehicle?.licensePlate?.let(TextNodeFactory::createTextOrNull) ?: RichText(),
                hint = Translations.ParkingTranslations.vehicleDetails().licensePlate(),
                semantics = vehicle == null,
            ),
            MaskedInputFormatter,
        ),
        CodeValidation,
        scopeProvider,
    )

    /**
     * The plate confirmation field exists only for a new vehicle and always starts empty, so the
     * plate must be typed twice.
     */
    val newVehicleForm = if (vehicle == null) FormFieldValidator(
        FormBridge(
            TextInputFactory.createDefaulted(
                input = TextNodeFactory.createTextOrNull(""),
                hint = Translations.ParkingTranslations.vehicleDetails().confirmLicensePlate(),
                semantics = true,
                supportingTextAtEnd = ClickableMessageModel(
                    message = Translations.ParkingTranslations.vehicleDetails().getTooltip().message(),
                    cta = Translations.ParkingTranslations.vehicleDetails().getTooltip().cta(),
                ),
            ),
            MaskedInputFormatter,
        ),
        CodeValidation,
        scopeProvider,
    ) else null

    /**
     * Non-null exactly when newVehicleForm is. It takes the plate field, the confirmation field
     * and the plate-confirmation error message.
     */
    val combinedValidation = newVehicleForm?.let {
        NewPinFormValidator(
            plateNumberForm,
            it,
            message = Translations.ParkingTranslations.forms().plateConfirmation().error(),
        )
    }

    /**
     * Prefilled from the vehicle's name, or empty when there is no vehicle or no name.
     */
    val yearForm = FormFieldValidator(
        FormBridge(
            TextInputFactory.createDefaulted(
                input = vehicle?.name?.let(TextNodeFactory::createTextOrNull) ?: RichText(),
                hint = Translations.ParkingTranslations.vehicleDetails().vehicleName(),
            ),
            VehiclePlateFormatter,
        ),
        RegistrationPlateValidation,
        scopeProvider,
    )

    /**
     * One CheckboxBridge per VehicleType, listed in the enum's declaration order.
     */
    val vehicleTypes = CheckboxGroupBridge(
        items = VehicleResponse.VehicleType.values().map { vehicleType ->
            // Receives the type whose toggle was tapped
            val selectionFlow = MutableSharedFlow<VehicleResponse.VehicleType>(
                replay = 0,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST,
            )
            // multiSelect is false, so one type is chosen at a time.
            CheckboxBridge(
                identifier = vehicleType,
                selectionFlow = selectionFlow,
                multiSelect = false,
                item = { selectedType ->
                    ToggleItem(
                        label = when (vehicleType) {
                            // Two spaces separate the translated label from its icon glyph.
                            VehicleResponse.VehicleType.CAR -> Translations.ParkingTranslations.vehicleDetails().car()
                                .appendText("  ")
                                .appendElement(
                                    RichText.Element.Icon.of(RichText.Element.Glyph.fromCode("f1b9")),
                                )

                            VehicleResponse.VehicleType.MOTORCYCLE -> Translations.ParkingTranslations.vehicleDetails().motorcycle()
                                .appendText("  ")
                                .appendElement(
                                    RichText.Element.Icon.of(
                                        RichText.Element.Glyph.fromCode(
                                            "f21c",
                                        ),
                                    ),
                                )

                            VehicleResponse.VehicleType.TRUCK -> Translations.ParkingTranslations.vehicleDetails().truck()
                                .appendText("  ")
                                .appendElement(
                                    RichText.Element.Icon.of(RichText.Element.Glyph.fromCode("f0d1")),
                                )
                        },
                        isToggled = vehicle?.type == vehicleType || (vehicle == null && vehicleType == VehicleResponse.VehicleType.CAR),
                        onToggled = { selectionFlow.tryEmit(selectedType) },
                    )
                },
                scopeProvider = scopeProvider,
            )
        },
        scopeProvider = scopeProvider,
    )
}

// The plate confirmation's check and texts under the names this form passes.

/** The second plate must equal the first; [message] is the error shown on a mismatch. */
private fun NewPinFormValidator(first: FormFieldValidator, second: FormFieldValidator, message: RichText) =
    NewPinFormValidator(first, second, errorMessage = message)

/** The start-and-stop form texts (parking.start_and_stop), whose plate confirmation holds the mismatch error. */
private fun Translations.ParkingTranslations.forms() = startAndStop

private fun pl.dorlelor.square.lib.translations.parking.ParkingTranslations2.plateConfirmation() = confirmLicensePlate

/** "Wpisany numer musi być taki sam jak poprzedni" (license_plate_different_validation). */
private fun pl.dorlelor.square.lib.translations.parking.ParkingTranslations2.ConfirmLicensePlateTranslations.error() =
    licensePlateDifferentValidation()

/** The plate check (4 to 10 letters and digits): CodeValidation's instance, under the name the form passes it by. */
private val CodeValidation: pl.dorlelor.square.app.common.util.validation.base.Validator
    get() = pl.dorlelor.square.app.common.util.validation.CodeValidation.INSTANCE

/** The vehicle name's check (the strict plate characters, up to 25): RegistrationPlateValidation's instance. */
private val RegistrationPlateValidation: pl.dorlelor.square.app.common.util.validation.base.Validator
    get() = pl.dorlelor.square.app.common.util.validation.RegistrationPlateValidation.INSTANCE

/** The vehicle name's formatter (up to 25 of the lenient plate characters): VehiclePlateFormatter's instance. */
private val VehiclePlateFormatter: pl.dorlelor.square.app.common.util.formatter.VehiclePlateFormatter
    get() = pl.dorlelor.square.app.common.util.formatter.VehiclePlateFormatter.INSTANCE

/** The vehicle types' boxes as one group; checking one clears the others (the group's own rule). */
private fun CheckboxGroupBridge(items: List<CheckboxBridge>, scopeProvider: ChangeNotifier) =
    CheckboxGroupBridge(checkboxBridges = items, scopeProvider = scopeProvider)

/**
 * One vehicle type's box: its value, the flow its toggle emits into and its row. multiSelect false is what the group
 * already does, so it has no slot of its own.
 */
@Suppress("UNUSED_PARAMETER")
private fun <T> CheckboxBridge(
    identifier: T,
    selectionFlow: MutableSharedFlow<T>,
    multiSelect: Boolean,
    item: (T) -> pl.dorlelor.square.app.widget.lists.selection.SelectionItem,
    scopeProvider: ChangeNotifier,
) = CheckboxBridge(identifier = identifier, selectionFlow = selectionFlow, item = item, scopeProvider = scopeProvider)

/** A type's toggle row: its label, whether it starts checked and what a tap does. */
private fun ToggleItem(label: RichText, isToggled: Boolean, onToggled: () -> Unit) =
    ToggleItem(text = label, isChecked = isToggled, toggle = onToggled)

/**
 * A plate field under the argument names this form passes: the starting text, the label and the tooltip at the
 * field's end (its helper message). The semantics flag has no slot in the text input model and is not kept.
 */
@Suppress("UNUSED_PARAMETER")
private fun TextInputFactory.createDefaulted(
    input: RichText?,
    hint: RichText,
    semantics: Boolean,
    supportingTextAtEnd: ClickableMessageModel? = null,
) = createDefaulted(input = input, hint = hint, validator = supportingTextAtEnd)

/**
 * The plate confirmation's tooltip: its message. The tooltip node holds no call-to-action text for [cta] to show, and
 * the model has no slot for one, so it is not kept.
 */
@Suppress("UNUSED_PARAMETER")
private fun ClickableMessageModel(message: RichText, cta: RichText) = ClickableMessageModel(title = null, message = message)
