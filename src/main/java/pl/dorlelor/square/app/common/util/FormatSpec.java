package pl.dorlelor.square.app.common.util;

import kotlinx.coroutines.flow.o0;
import kotlinx.coroutines.flow.y;

public abstract class FormatSpec {

    /**
     * The same call seeds ValidatedStateHolder with null. Whatever obj is given becomes the
     * initial value.
     */
    public static final y createStateFlow(Object obj) {
        return o0.a(obj);
    }
}
