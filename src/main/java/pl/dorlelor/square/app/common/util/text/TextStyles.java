/*
 * Contract for the label, value and color-scheme styles a text writer uses, with DEFAULT supplying
 * fixed companion objects.
 */
package pl.dorlelor.square.app.common.util.text;

public interface TextStyles {
    DefaultStyles DEFAULT = DefaultStyles.INSTANCE;

    TextReplacer getLabelStyle();

    TextTransform getColorScheme();

    TextReplacer getValueStyle();

    /**
     * Fallback styles that hold only static fields, so every reference to INSTANCE sees the same
     * three companions.
     */
    public static final class DefaultStyles implements TextStyles {
        private static final TextReplacer.Companion labelStyle;
        private static final TextTransform.Companion colorScheme;
        /**
         * INSTANCE is created before the static block assigns the fields, which works because the
         * getters read the statics at call time, not at construction.
         */
        static final DefaultStyles INSTANCE = new DefaultStyles();
        private static final TextReplacer.Companion valueStyle;

        private DefaultStyles() {
        }

        static {
            TextReplacer.Companion companion = TextReplacer.Companion;
            // Label and value styles share one companion object.
            labelStyle = companion;
            valueStyle = companion;
            colorScheme = TextTransform.Companion;
        }

        @Override
        public TextReplacer.Companion getLabelStyle() {
            // Returns valueStyle for the label style, and getValueStyle returns labelStyle; both
            // fields hold the same companion, so either getter yields the same object.
            return valueStyle;
        }

        @Override
        public TextTransform.Companion getColorScheme() {
            return colorScheme;
        }

        @Override
        public TextReplacer.Companion getValueStyle() {
            return labelStyle;
        }
    }
}
