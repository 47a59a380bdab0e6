/*
 * Labels are restricted by the digit filter of DigitsOnlyFormatter's shared instance; values and
 * colors fall back to the TextReplacer and TextTransform Companion objects.
 */
package pl.dorlelor.square.app.common.formatter;

import pl.dorlelor.square.app.common.util.formatter.DigitsOnlyFormatter;
import pl.dorlelor.square.app.common.util.text.TextReplacer;
import pl.dorlelor.square.app.common.util.text.TextStyles;
import pl.dorlelor.square.app.common.util.text.TextTransform;

/**
 * Provides numeric text formatting
 */
public final class NumericTextFormatter implements TextStyles {
    private NumericTextFormatter() {
    }
    public static final NumericTextFormatter INSTANCE = new NumericTextFormatter();

    /**
     * Assigned after INSTANCE in textual order, so anything reading primaryFormat from the
     * constructor would see null; the getters read it only after class initialization completes.
     */
    private static final TextReplacer primaryFormat =
            DigitsOnlyFormatter.INSTANCE.getDigitFilter();
    private static final TextReplacer.Companion textOption = TextReplacer.Companion;
    private static final TextTransform.Companion textStyle = TextTransform.Companion;

    @Override
    public TextReplacer getLabelStyle() { return primaryFormat; }
    @Override
    public TextReplacer.Companion getValueStyle() { return textOption; }
    @Override
    public TextTransform.Companion getColorScheme() { return textStyle; }
}
