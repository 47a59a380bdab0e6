package pl.dorlelor.square.app.common.util.validation;

import kotlinx.coroutines.flow.g;
import kotlinx.coroutines.flow.i;
import kotlinx.coroutines.flow.o0;
import kotlinx.coroutines.flow.y;

import pl.dorlelor.square.app.common.util.validation.base.ValidationResult;

public abstract class ValidatedStateHolder {
    /**
     * The state holds null until refresh() first runs, and refresh() is the only shown writer.
     */
    private final y state = o0.a(null);
    private final g stateFlow;

    public abstract ValidationResult computeState();

    public ValidatedStateHolder() {
        g flow = i.z(this.state);
        this.stateFlow = flow;
    }

    /**
     * The result is computed, published and then returned, so callers get the same value that
     * observers receive.
     */
    public final ValidationResult refresh() {
        ValidationResult computeState = computeState();
        this.state.setValue(computeState);
        return computeState;
    }
}
