/*
 * Adapts one BoundedNumberFormatter to the TextStyles contract by handing out that formatter and
 * two of its replacers.
 */
package pl.dorlelor.square.app.common.util.formatter;

import pl.dorlelor.square.app.common.util.text.TextReplacer;
import pl.dorlelor.square.app.common.util.text.TextStyles;

public final class TextStyleProvider implements TextStyles {
    /**
     * Owns the single formatter instance; styleSource refers to the same object.
     */
    private final BoundedNumberFormatter formatter;
    private final BoundedNumberFormatter styleSource;
    /**
     * Taken from the formatter's limit formatter and served as the value style.
     */
    private final TextReplacer leftStyle;
    /**
     * Taken from the formatter's number formatter and served as the label style.
     */
    private final TextReplacer rightStyle;

    /**
     * All three styles come from one BoundedNumberFormatter built from maxValue, so they share its state.
     */
    public TextStyleProvider(int maxValue) {
        this.formatter = new BoundedNumberFormatter(maxValue);
        // Both replacers are read once here, so later getters return these same references rather
        // than asking the formatter again.
        this.leftStyle = this.formatter.getLimitFormatter();
        this.rightStyle = this.formatter.getNumberFormatter();
        this.styleSource = this.formatter;
    }

    @Override
    public TextReplacer getLabelStyle() {
        return this.rightStyle;
    }

    @Override
    public BoundedNumberFormatter getColorScheme() {
        // Returns the formatter itself, widened to TextTransform by the interface.
        return this.styleSource;
    }

    @Override
    public TextReplacer getValueStyle() {
        return this.leftStyle;
    }
}
