/*
 * Singleton text validator built with bounds 1 and 35 and a composed pattern.
 */
package pl.dorlelor.square.app.common.util.validation;

import kotlin.text.Regex;

import pl.dorlelor.square.app.common.util.regex.CharSet;
import pl.dorlelor.square.app.common.util.regex.RegexUtilsKt;
import pl.dorlelor.square.app.common.util.regex.Trait;
import pl.dorlelor.square.app.common.util.validation.base.TextValidator;

public final class TitleValidation extends TextValidator {
    public static final TitleValidation INSTANCE = new TitleValidation();

    private TitleValidation() {
        // Negates the union of whitespace, Polish letters and digits, brackets, symbols and the
        // angle brackets, so the pattern matches characters outside that set.
        super(1, 35, RegexUtilsKt.asPattern(Regex.Companion, new Trait.NegatedClass(new Trait.UnionSet(CharSet.Whitespace.INSTANCE, CharSet.PolishAlphanumeric.INSTANCE, CharSet.Brackets.INSTANCE, CharSet.Symbols.INSTANCE, new CharSet.CustomCharSet("<>")))));
    }
}
