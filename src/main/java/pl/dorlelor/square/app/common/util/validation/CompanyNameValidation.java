/*
 * Singleton text validator built with bounds 0 and 21 and a composed character pattern.
 */
package pl.dorlelor.square.app.common.util.validation;

import kotlin.text.Regex;

import pl.dorlelor.square.app.common.util.regex.CharSet;
import pl.dorlelor.square.app.common.util.regex.RegexUtilsKt;
import pl.dorlelor.square.app.common.util.regex.Trait;
import pl.dorlelor.square.app.common.util.validation.base.TextValidator;

public final class CompanyNameValidation extends TextValidator {
    public static final CompanyNameValidation INSTANCE = new CompanyNameValidation();

    private CompanyNameValidation() {
        // Negates the union of whitespace, Polish letters and digits, and the escaped hyphen, dot,
        // comma, colon and semicolon, so the pattern matches characters outside that set.
        super(0, 21, RegexUtilsKt.asPattern(Regex.Companion, new Trait.NegatedClass(new Trait.UnionSet(CharSet.Whitespace.INSTANCE, CharSet.PolishAlphanumeric.INSTANCE, new CharSet.CustomCharSet("\\-.,:;")))));
    }
}
