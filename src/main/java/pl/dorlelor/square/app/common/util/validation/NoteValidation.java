/*
 * Singleton text validator using the two-argument constructor with bounds 0 and 70.
 */
package pl.dorlelor.square.app.common.util.validation;

import pl.dorlelor.square.app.common.util.validation.base.TextValidator;

public final class NoteValidation extends TextValidator {
    public static final NoteValidation INSTANCE = new NoteValidation();

    private NoteValidation() {
        super(0, 70);
    }
}
