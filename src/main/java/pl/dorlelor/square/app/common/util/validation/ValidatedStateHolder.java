/*
 * Holds the latest validation result in a state flow: subclasses supply computeState, and refresh
 * runs it, stores the result and returns it.
 */
package pl.dorlelor.square.app.common.util.validation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import pl.dorlelor.square.app.common.util.validation.base.ValidationResult;

public abstract class ValidatedStateHolder {
    /**
     * Starts at null, so anything reading the state before the first refresh sees no result.
     */
    private final MutableStateFlow<ValidationResult> state = StateFlowKt.MutableStateFlow(null);
    private final Flow<ValidationResult> stateFlow;

    public abstract ValidationResult computeState();

    public ValidatedStateHolder() {
        // Read-only view of the same state, so outside code cannot set values.
        Flow<ValidationResult> flow = FlowKt.asStateFlow(this.state);
        this.stateFlow = flow;
    }

    public final ValidationResult refresh() {
        ValidationResult computeState = computeState();
        // A state flow does not re-emit a value equal to the current one, so observers see only
        // changed results.
        this.state.setValue(computeState);
        return computeState;
    }
}
