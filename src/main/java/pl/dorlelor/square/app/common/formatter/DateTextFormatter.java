/*
 * Labels pass through the email filter of EmailFormatter's shared instance; values and color use
 * the TextReplacer and TextTransform Companion objects unchanged.
 */
package pl.dorlelor.square.app.common.formatter;

import pl.dorlelor.square.app.common.util.formatter.EmailFormatter;
import pl.dorlelor.square.app.common.util.text.TextReplacer;
import pl.dorlelor.square.app.common.util.text.TextStyles;
import pl.dorlelor.square.app.common.util.text.TextTransform;

/**
 * Provides text formatting
 */
public final class DateTextFormatter implements TextStyles {

    private DateTextFormatter() {}

    public static final DateTextFormatter INSTANCE = new DateTextFormatter();

    /**
     * Evaluated during class initialization, so EmailFormatter's instance must be ready by the
     * first time any member of this class is touched.
     */
    private static final TextReplacer primaryFormat = EmailFormatter.INSTANCE.getEmailFilter();
    private static final TextReplacer textOption = TextReplacer.Companion;
    private static final TextTransform.Companion textStyle = TextTransform.Companion;

    @Override
    public TextReplacer getLabelStyle() { return primaryFormat; }
    @Override
    public TextReplacer getValueStyle() {
        return textOption;
    }
    @Override
    public TextTransform.Companion getColorScheme() {
        return textStyle;
    }
}
