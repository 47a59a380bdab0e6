/*
 * Singleton text validator built with bounds 4 and 10, true, and a pattern that CaseUtils derives
 * from the class a-zA-Z0-9.
 */
package pl.dorlelor.square.app.common.util.validation;

import pl.dorlelor.square.app.common.util.CaseUtils;
import pl.dorlelor.square.app.common.util.validation.base.TextValidator;
import pl.dorlelor.square.lib.translations.Translations;

public final class CodeValidation extends TextValidator {
    public static final CodeValidation INSTANCE = new CodeValidation();

    private CodeValidation() {
        super(4, 10, CaseUtils.INSTANCE.negatedCharClassPattern("a-zA-Z0-9"), true);
    }
}
