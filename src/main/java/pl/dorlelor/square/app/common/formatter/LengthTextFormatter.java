/*
 * Passes FreeTextFormatter's label and value styles straight through as its own, pairing them with
 * TextTransform's Companion as the color scheme.
 */
package pl.dorlelor.square.app.common.formatter;

import pl.dorlelor.square.app.common.util.formatter.FreeTextFormatter;
import pl.dorlelor.square.app.common.util.text.TextReplacer;
import pl.dorlelor.square.app.common.util.text.TextStyles;
import pl.dorlelor.square.app.common.util.text.TextTransform;

/**
 * Provides length-limited text output
 */
public final class LengthTextFormatter implements TextStyles {
    private LengthTextFormatter() {
    }

    public static final LengthTextFormatter INSTANCE = new LengthTextFormatter();

    /**
     * Captured once at class initialization; if FreeTextFormatter's getters were to return
     * different objects later, this class would keep the first ones.
     */
    private static final TextReplacer primaryFormat = FreeTextFormatter.INSTANCE.getLabelStyle();
    private static final TextReplacer secondaryFormat = FreeTextFormatter.INSTANCE.getValueStyle();
    private static final TextTransform.Companion textStyle = TextTransform.Companion;

    @Override
    public TextReplacer getLabelStyle() { return primaryFormat; }
    @Override
    public TextReplacer getValueStyle() { return secondaryFormat; }
    @Override
    public TextTransform.Companion getColorScheme() { return textStyle; }
}
