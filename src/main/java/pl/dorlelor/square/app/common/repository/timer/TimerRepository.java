package pl.dorlelor.square.app.common.repository.timer;

import kotlinx.coroutines.flow.m0;

public interface TimerRepository {
    void start(TimerKey key);

    void cancel(TimerKey key);

    m0 observe(TimerKey key);

    /**
     * Restore needs a coroutine scope, unlike the other timer operations.
     */
    void restore(TimerKey key, TimerState state, kotlinx.coroutines.m0 scope);
}
