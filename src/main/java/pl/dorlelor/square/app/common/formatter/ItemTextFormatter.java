/*
 * Labels use AlphanumericFormatter's shared formatter; the value style is TextReplacer's
 * Companion, returned under its own type, and colors come from TextTransform's Companion.
 */
package pl.dorlelor.square.app.common.formatter;

import pl.dorlelor.square.app.common.util.formatter.AlphanumericFormatter;
import pl.dorlelor.square.app.common.util.text.TextReplacer;
import pl.dorlelor.square.app.common.util.text.TextStyles;
import pl.dorlelor.square.app.common.util.text.TextTransform;

/**
 * Provides alphanumeric text formatting
 */
public final class ItemTextFormatter implements TextStyles {

    private ItemTextFormatter() {}

    public static final ItemTextFormatter INSTANCE = new ItemTextFormatter();

    private static final TextReplacer primaryFormat = AlphanumericFormatter.INSTANCE.getFormatter();
    private static final TextReplacer.Companion textOption = TextReplacer.Companion;
    private static final TextTransform.Companion textStyle = TextTransform.Companion;

    @Override
    public TextReplacer getLabelStyle() {
        return primaryFormat;
    }

    /**
     * The narrower return type TextReplacer.Companion is a covariant override, so callers holding
     * this class directly see the Companion type, while callers going through TextStyles see the
     * interface's declared type.
     */
    @Override
    public TextReplacer.Companion getValueStyle() {
        return textOption;
    }

    @Override
    public TextTransform.Companion getColorScheme() {
        return textStyle;
    }
}
