/*
 * Uses PlateFormatter's plate formatter for both labels and values and TextTransform's Companion
 * for colors, every getter returning a field fixed at class initialization.
 */
package pl.dorlelor.square.app.common.formatter;

import pl.dorlelor.square.app.common.util.formatter.PlateFormatter;
import pl.dorlelor.square.app.common.util.text.TextReplacer;
import pl.dorlelor.square.app.common.util.text.TextStyles;
import pl.dorlelor.square.app.common.util.text.TextTransform;

/**
 * Provides formatting for plates
 */
public final class TimeTextFormatter implements TextStyles {

    private TimeTextFormatter() {}

    /**
     * The only instance, since the constructor is private; its getters just return static fields,
     * so any instance would behave the same.
     */
    public static final TimeTextFormatter INSTANCE = new TimeTextFormatter();

    private static final TextReplacer primaryFormat = PlateFormatter.INSTANCE.getPlateFormatter();
    private static final TextReplacer secondaryFormat = PlateFormatter.INSTANCE.getPlateFormatter();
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
