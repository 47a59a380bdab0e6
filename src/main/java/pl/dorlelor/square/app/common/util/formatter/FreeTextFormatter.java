/*
 * Shared singleton length formatter built with 140, false, and a character-class regex.
 */
package pl.dorlelor.square.app.common.util.formatter;

import kotlin.text.Regex;

public final class FreeTextFormatter extends TextLengthFormatter {
    public static final FreeTextFormatter INSTANCE = new FreeTextFormatter();

    private FreeTextFormatter() {
        // The leading ^ negates the class, so the regex matches any single character except the
        // listed symbols and quote marks.
        super(140, new Regex("[^!#$,%+;<=>@\\[\\]^`{|}~‘”\"]"), false);
    }
}
