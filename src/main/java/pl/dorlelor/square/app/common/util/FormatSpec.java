package pl.dorlelor.square.app.common.util;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class FormatSpec {

    /**
     * The same call seeds ValidatedStateHolder with null. Whatever obj is given becomes the
     * initial value.
     */
    public static final <T> MutableStateFlow<T> createStateFlow(T obj) {
        return StateFlowKt.MutableStateFlow(obj);
    }
}
