/*
 * Marker interface with no methods; Companion.getEmpty returns one shared anonymous implementation
 * for callers that need a Placeholder but have none of their own.
 */
package pl.dorlelor.square.app.widget;

public interface Placeholder {
    public static final PlaceholderCompanion Companion = PlaceholderCompanion.INSTANCE;
    final class PlaceholderCompanion {
        static final PlaceholderCompanion INSTANCE = new PlaceholderCompanion();
        private static final Placeholder EMPTY = new Placeholder() {};
        /**
         * The private constructor keeps INSTANCE as the only companion.
         */
        private PlaceholderCompanion() {}
        public final Placeholder getEmpty() { return EMPTY; }
    }
}
