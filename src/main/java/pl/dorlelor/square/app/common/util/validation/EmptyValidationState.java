/*
 * Keeps one AlphanumericValidator, made at class load, and returns that same instance on every
 * call.
 */
package pl.dorlelor.square.app.common.util.validation;

public abstract class EmptyValidationState {
    private static final AlphanumericValidator EMPTY_STATE = new AlphanumericValidator();

    public static final AlphanumericValidator getEmptyState() {
        return EMPTY_STATE;
    }
}
