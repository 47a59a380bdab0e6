/*
 * Singleton validator for registration plates, built with bounds 0 and 25, true, and the vehicle
 * patterns' strict regex.
 */
package pl.dorlelor.square.app.common.util.validation;

import pl.dorlelor.square.app.common.util.validation.base.TextValidator;
import pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails.validation.VehicleValidationPatterns;
import pl.dorlelor.square.lib.translations.Translations;

public final class RegistrationPlateValidation extends TextValidator {
    public static final RegistrationPlateValidation INSTANCE = new RegistrationPlateValidation();

    private RegistrationPlateValidation() {
        // The two messages come from translations: a general field-fill error and a parking
        // vehicle-validation text, both read once when the singleton is built.
        super(0, 25, VehicleValidationPatterns.INSTANCE.getStrictAllowedCharsRegex(), true, Translations.ErrorsTranslations.INSTANCE.getGeneral().fieldFillCorrectValue(), Translations.ParkingTranslations.INSTANCE.getStartAndStop().vehicleValidation());
    }
}
