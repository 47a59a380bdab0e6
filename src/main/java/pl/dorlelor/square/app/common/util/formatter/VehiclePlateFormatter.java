/*
 * Shared singleton length formatter built with 25, false, and the vehicle patterns'
 * allowed-characters regex.
 */
package pl.dorlelor.square.app.common.util.formatter;

import pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails.validation.VehicleValidationPatterns;

public final class VehiclePlateFormatter extends TextLengthFormatter {
    public static final VehiclePlateFormatter INSTANCE = new VehiclePlateFormatter();

    private VehiclePlateFormatter() {
        // Takes the looser allowed-characters regex, while RegistrationPlateValidation uses the
        // strict variant with the same 25.
        super(25, VehicleValidationPatterns.INSTANCE.getAllowedCharsRegex(), false);
    }
}
