/*
 * Only the label style comes from a dedicated formatter, AddressFormatter's shared instance;
 * values and colors use the TextReplacer and TextTransform Companion objects.
 */
package pl.dorlelor.square.app.common.formatter;

import pl.dorlelor.square.app.common.util.formatter.AddressFormatter;
import pl.dorlelor.square.app.common.util.text.TextReplacer;
import pl.dorlelor.square.app.common.util.text.TextStyles;
import pl.dorlelor.square.app.common.util.text.TextTransform;

/**
 * Provides formatted output for an address
 */
public final class PercentTextFormatter implements TextStyles {

    private PercentTextFormatter() {}

    public static final PercentTextFormatter INSTANCE = new PercentTextFormatter();

    /**
     * Read once during class initialization, which also triggers initialization of
     * AddressFormatter if that has not run yet.
     */
    private static final TextReplacer primaryFormat = AddressFormatter.INSTANCE.getLabelStyle();
    private static final TextReplacer textOption = TextReplacer.Companion;
    private static final TextTransform.Companion textStyle = TextTransform.Companion;

    @Override
    public TextReplacer getLabelStyle() { return primaryFormat; }
    @Override
    public TextReplacer getValueStyle() { return textOption; }
    @Override
    public TextTransform.Companion getColorScheme() { return textStyle; }
}
