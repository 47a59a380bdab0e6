/*
 * Hands out one fixed trio of styles: NameFormatter's label replacer for labels, and the
 * TextReplacer and TextTransform Companion objects for values and colors.
 */
package pl.dorlelor.square.app.common.formatter;

import pl.dorlelor.square.app.common.util.formatter.NameFormatter;
import pl.dorlelor.square.app.common.util.text.TextReplacer;
import pl.dorlelor.square.app.common.util.text.TextStyles;
import pl.dorlelor.square.app.common.util.text.TextTransform;

/**
 * Provides name-formatted output
 */
public final class AmountTextFormatter implements TextStyles {

    private AmountTextFormatter() {}

    /**
     * Built before the static style fields below are assigned; that is harmless because the empty
     * constructor reads none of them, and the getters run only after class initialization
     * finishes.
     */
    public static final AmountTextFormatter INSTANCE = new AmountTextFormatter();

    private static final TextReplacer primaryFormat = NameFormatter.INSTANCE.getLabelStyle();
    private static final TextReplacer textOption = TextReplacer.Companion;
    private static final TextTransform.Companion textStyle = TextTransform.Companion;

    @Override
    public TextReplacer getLabelStyle() { return primaryFormat; }
    @Override
    public TextReplacer getValueStyle() { return textOption; }
    @Override
    public TextTransform.Companion getColorScheme() { return textStyle; }
}
