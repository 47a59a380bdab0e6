/*
 * Builds one shared regex at class load, which AddressValidation uses as its pattern.
 */
package pl.dorlelor.square.app.common.util.validation;

import kotlin.text.Regex;

import pl.dorlelor.square.app.common.util.regex.CharSet;
import pl.dorlelor.square.app.common.util.regex.RegexUtilsKt;
import pl.dorlelor.square.app.common.util.regex.Trait;

public abstract class SanitizingRegex {
    private static final Regex pattern;

    static {
        // Negates the union of whitespace, Polish letters and digits, punctuation, brackets,
        // currency symbols, symbols and a custom set, so the pattern matches characters outside
        // all of these.
        pattern = RegexUtilsKt.asPattern(Regex.Companion, new Trait.NegatedClass(new Trait.UnionSet(CharSet.Whitespace.INSTANCE, CharSet.PolishAlphanumeric.INSTANCE, CharSet.Punctuation.INSTANCE, CharSet.Brackets.INSTANCE, CharSet.CurrencySymbols.INSTANCE, CharSet.Symbols.INSTANCE, new CharSet.CustomCharSet("„'•’\\\\s+$"))));
    }

    public static final Regex getPattern() {
        return pattern;
    }
}
