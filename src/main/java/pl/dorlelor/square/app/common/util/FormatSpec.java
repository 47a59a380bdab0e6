package pl.dorlelor.square.app.common.util;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class FormatSpec {

    /**
     * The same call seeds ValidatedStateHolder with null. Whatever value is given becomes the
     * initial value.
     */
    public static final <T> MutableStateFlow<T> createStateFlow(T initialValue) {
        return StateFlowKt.MutableStateFlow(initialValue);
    }
}
