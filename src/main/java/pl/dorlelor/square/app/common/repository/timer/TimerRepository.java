/*
 * Declares timers addressed by key: start, cancel, observe one key's StateFlow, and restore a
 * saved state into a given scope.
 */
package pl.dorlelor.square.app.common.repository.timer;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

public interface TimerRepository {
    void start(TimerKey key);

    void cancel(TimerKey key);

    StateFlow observe(TimerKey key);

    void restore(TimerKey key, TimerState state, CoroutineScope scope);
}
