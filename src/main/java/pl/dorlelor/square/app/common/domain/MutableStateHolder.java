/*
 * Writable state holder backed by one MutableStateFlow: getCurrent and getValue both read it,
 * setValue writes it, and getFlow exposes that same flow.
 */
package pl.dorlelor.square.app.common.domain;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public class MutableStateHolder<T> extends MutableStateValue<T> {
    private final MutableStateFlow<T> state;

    public MutableStateHolder(T initial) {
        super();
        state = StateFlowKt.MutableStateFlow(initial);
    }

    @Override
    public T getCurrent() {
        return state.getValue();
    }

    @Override
    public T getValue() {
        return state.getValue();
    }

    @Override
    public void setValue(T value) {
        // StateFlow ignores a value equal to the current one, so collectors see no new emission.
        state.setValue(value);
    }

    @Override
    public StateFlow<T> getFlow() {
        return state;
    }
}
