/*
 * Holds the license plate input and its validator. The input starts empty and formats typed text
 * through MaskedInputFormatter, and the validator compares that text against the plate given to
 * the constructor, showing a translated mismatch message.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.licenseplate

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.formatter.MaskedInputFormatter
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.common.util.validation.ExpectedTextValidator
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.lib.translations.Translations

/**
 * Owns form/validator state for the license plate screen.
 */
internal class LicensePlateFormHolder(
    licensePlate: String,
    lifecycle: Lifecycle,
) {
    /**
     * The known plate is not prefilled, so the user has to type it.
     */
    val form = FormBridge(
        input = TextInputFactory.createDefaulted(
            value = "".toRichText(),
            placeholder = Translations.ParkingTranslations.startAndStop.confirmLicensePlate.licensePlateInput(),
        ),
        formatter = MaskedInputFormatter,
    )

    /**
     * Built on the same form instance, so it checks what the screen's input holds; it is bound to
     * lifecycle.onStack, not to the lifecycle itself.
     */
    val validator = FormFieldValidator(
        form = form,
        validator = ExpectedTextValidator(
            expectedText = licensePlate,
            errorMessage = Translations.ParkingTranslations.startAndStop.confirmLicensePlate.licensePlateDifferentValidation(),
        ),
        lifecycle = lifecycle.onStack,
    )
}
