/*
 * Keeps one TextLengthValidator2, made at class load, and returns that same instance on every
 * call.
 */
package pl.dorlelor.square.app.common.util.validation;

public abstract class NullValidationState {
    private static final TextLengthValidator2 NULL_STATE = new TextLengthValidator2();

    public static final TextLengthValidator2 getNullState() {
        return NULL_STATE;
    }
}
