/*
 * Derives both replacers from one DecimalFormatter built with the arguments 4 and 10, and returns
 * that same formatter as the color scheme, which the covariant return type permits.
 */
package pl.dorlelor.square.app.common.formatter;

import pl.dorlelor.square.app.common.util.formatter.DecimalFormatter;
import pl.dorlelor.square.app.common.util.text.TextReplacer;
import pl.dorlelor.square.app.common.util.text.TextStyles;

/**
 * Provides text formatting
 */
public final class DecimalTextFormatter implements TextStyles {

    private DecimalTextFormatter() {}

    public static final DecimalTextFormatter INSTANCE = new DecimalTextFormatter();

    private static final DecimalFormatter defaultConfig = new DecimalFormatter(4, 10);
    private static final TextReplacer primaryFormat = defaultConfig.getSplitFilter();
    private static final TextReplacer secondaryFormat = defaultConfig.getThousandsFilter();
    private static final DecimalFormatter config = defaultConfig;

    @Override
    public DecimalFormatter getColorScheme() {
        return config;
    }

    /**
     * Values get the split filter while labels get the thousands filter; keep this pairing in
     * mind, as the field names do not show it.
     */
    @Override
    public TextReplacer getValueStyle() {
        return primaryFormat;
    }

    @Override
    public TextReplacer getLabelStyle() {
        return secondaryFormat;
    }
}
