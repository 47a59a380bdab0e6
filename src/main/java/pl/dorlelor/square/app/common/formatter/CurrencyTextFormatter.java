/*
 * Serves grouped-digit formatting for both labels and values, each obtained from
 * GroupedDigitsFormatter's shared instance, with TextTransform's Companion as the color scheme.
 */
package pl.dorlelor.square.app.common.formatter;

import pl.dorlelor.square.app.common.util.formatter.GroupedDigitsFormatter;
import pl.dorlelor.square.app.common.util.text.TextReplacer;
import pl.dorlelor.square.app.common.util.text.TextStyles;
import pl.dorlelor.square.app.common.util.text.TextTransform;

/**
 * Provides grouped-digit text formatting
 */
public final class CurrencyTextFormatter implements TextStyles {

    private CurrencyTextFormatter() {}

    public static final CurrencyTextFormatter INSTANCE = new CurrencyTextFormatter();

    private static final TextReplacer primaryFormat = GroupedDigitsFormatter.INSTANCE.getGroupingFilter();
    /**
     * Read from the same getter as primaryFormat, so labels and values follow one grouping rule as
     * long as that getter returns the same thing on each call.
     */
    private static final TextReplacer secondaryFormat = GroupedDigitsFormatter.INSTANCE.getGroupingFilter();
    private static final TextTransform.Companion textStyle = TextTransform.Companion;

    @Override
    public TextReplacer getLabelStyle() {
        return primaryFormat;
    }

    @Override
    public TextReplacer getValueStyle() {
        return secondaryFormat;
    }

    @Override
    public TextTransform.Companion getColorScheme() {
        return textStyle;
    }
}
