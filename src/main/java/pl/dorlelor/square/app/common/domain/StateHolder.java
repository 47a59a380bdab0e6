package pl.dorlelor.square.app.common.domain;

import kotlinx.coroutines.flow.Flow;

/**
 * Holds a current value and exposes its updates as a flow.
 */
public abstract class StateHolder<T> {
    protected StateHolder() {
    }

    public abstract T getCurrent();

    /**
     * Flow of later updates; the present value comes from getCurrent without collecting.
     */
    public abstract Flow<T> getFlow();
}
