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
     * Writes the value as writeCurrent does (a holder that cannot be written keeps its value), so
     * that Kotlin code can assign {@code holder.current}.
     */
    public void setCurrent(T value) {
        StateAccessorsKt.writeCurrent(this, value);
    }

    /**
     * Flow of later updates; the present value comes from getCurrent without collecting.
     */
    public abstract Flow<T> getFlow();
}
