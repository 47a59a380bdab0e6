/*
 * Applies PhoneNumberFormatter's filter to both labels and values, with TextTransform's Companion
 * as the color scheme, all fixed when the class is initialized.
 */
package pl.dorlelor.square.app.common.formatter;

import pl.dorlelor.square.app.common.util.formatter.PhoneNumberFormatter;
import pl.dorlelor.square.app.common.util.text.TextReplacer;
import pl.dorlelor.square.app.common.util.text.TextStyles;
import pl.dorlelor.square.app.common.util.text.TextTransform;

/**
 * Provides a variant of text formatting
 */
public final class SecondaryTextFormatter implements TextStyles {

    private SecondaryTextFormatter() {}

    public static final SecondaryTextFormatter INSTANCE = new SecondaryTextFormatter();

    private static final TextReplacer primaryFormat = PhoneNumberFormatter.INSTANCE.getFilter();
    /**
     * A second call to the same getter as primaryFormat; label and value handling match exactly
     * when that getter hands back the same replacer each time.
     */
    private static final TextReplacer secondaryFormat = PhoneNumberFormatter.INSTANCE.getFilter();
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
