/*
 * Default style set: labels are filtered by LimitedTextFormatter's shared filter, while values and
 * colors use the TextReplacer and TextTransform Companion objects.
 */
package pl.dorlelor.square.app.common.formatter;

import pl.dorlelor.square.app.common.util.formatter.LimitedTextFormatter;
import pl.dorlelor.square.app.common.util.text.TextReplacer;
import pl.dorlelor.square.app.common.util.text.TextStyles;
import pl.dorlelor.square.app.common.util.text.TextTransform;

/**
 * Provides default text formatting
 */
public final class DefaultTextFormatter implements TextStyles {

    private DefaultTextFormatter() {}

    /**
     * Every caller shares this one object; since all its state is static and final, the instance
     * holds no data of its own and its getters always return the same three objects.
     */
    public static final DefaultTextFormatter INSTANCE = new DefaultTextFormatter();

    private static final TextReplacer primaryFormat = LimitedTextFormatter.INSTANCE.getFilter();
    private static final TextReplacer secondaryFormat = TextReplacer.Companion;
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
