/*
 * Factory for state holders built from a value, a flow or nothing, with StateFactoryHolder keeping
 * the current factory in a MutableStateFlow. Callers reach it through Companion.getFactory or
 * StateFactories.
 */
package pl.dorlelor.square.app.common.domain;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public interface StateFactory {
    StateFactoryHolder Companion = StateFactoryHolder.instance;

    final class StateFactoryHolder {
        static final StateFactoryHolder instance = new StateFactoryHolder();
        /**
         * Private and only read here, so getFactory returns the DefaultFlowStateFactory created
         * when the holder class loads.
         */
        private static final MutableStateFlow<StateFactory> factoryFlow = StateFlowKt.MutableStateFlow(new DefaultFlowStateFactory());

        public final StateFactory getFactory() {
            return factoryFlow.getValue();
        }

        private StateFactoryHolder() {
        }
    }

    <T> StateHolder<T> createFromValue(T value);

    <T> ReadOnlyStateHolder<T> createWithCount(int count);

    <T, V> StateHolder<T> createFromFlowWithValue(Flow<? extends T> flow, V value);

    ReadOnlyStateHolder<Object> createEmpty();

    <T> StateHolder<T> createHolder(Flow<? extends T> flow);

    ObservableValue wrapValue(Object value);

    <T> ReadOnlyStateHolder<T> createFromFlow(Flow<? extends T> flow);
}
