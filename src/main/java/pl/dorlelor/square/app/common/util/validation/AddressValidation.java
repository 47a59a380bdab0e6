/*
 * Singleton text validator built with bounds 0 and 70, false, and the shared sanitizing pattern,
 * reused rather than rebuilt.
 */
package pl.dorlelor.square.app.common.util.validation;

import pl.dorlelor.square.app.common.util.validation.base.TextValidator;

public final class AddressValidation extends TextValidator {
    public static final AddressValidation INSTANCE = new AddressValidation();

    private AddressValidation() {
        super(0, 70, SanitizingRegex.getPattern(), false);
    }
}
