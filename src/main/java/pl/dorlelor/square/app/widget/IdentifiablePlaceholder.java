/*
 * Extends the marker Placeholder with a string id and exposes, through Companion, one shared empty
 * instance whose getId returns a fixed id.
 */
package pl.dorlelor.square.app.widget;

public interface IdentifiablePlaceholder extends Placeholder {
    String getId();
    public static final IdentifiablePlaceholderCompanion Companion = IdentifiablePlaceholderCompanion.INSTANCE;
    final class IdentifiablePlaceholderCompanion {
        static final IdentifiablePlaceholderCompanion INSTANCE = new IdentifiablePlaceholderCompanion();
        /**
         * The private constructor keeps INSTANCE as the only companion object.
         */
        private IdentifiablePlaceholderCompanion() {}
        /**
         * Created once when the companion class initialises, so getEmpty returns this same object
         * on every call and reference comparison with it holds.
         */
        private static final IdentifiablePlaceholder EMPTY = new IdentifiablePlaceholder() {
            private final String id = "empty_identifiable";
            @Override public String getId() { return id; }
        };
        public final IdentifiablePlaceholder getEmpty() { return EMPTY; }
    }
}
