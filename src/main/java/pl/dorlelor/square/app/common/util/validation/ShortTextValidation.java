/*
 * Singleton text validator using the two-argument constructor with bounds 1 and 70, unlike
 * NoteValidation's 0.
 */
package pl.dorlelor.square.app.common.util.validation;

import pl.dorlelor.square.app.common.util.validation.base.TextValidator;

public final class ShortTextValidation extends TextValidator {
    public static final ShortTextValidation INSTANCE = new ShortTextValidation();

    private ShortTextValidation() {
        super(1, 70);
    }
}
