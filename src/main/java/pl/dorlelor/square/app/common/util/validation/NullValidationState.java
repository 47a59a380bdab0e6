package pl.dorlelor.square.app.common.util.validation;

public abstract class NullValidationState {
    /**
     * There is one shared instance, so every caller gets the same object.
     */
    private static final LengthRangeValidator NULL_STATE = new LengthRangeValidator(null, null, 3, null);

    public static final LengthRangeValidator getNullState() {
        return NULL_STATE;
    }
}
