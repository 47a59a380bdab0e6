/*
 * Describes a timer's remaining and total duration, both in milliseconds.
 */
package pl.dorlelor.square.app.common.repository.timer;

public interface TimerState {
    long getRemainingMillis();

    long getDurationMillis();

    kotlinx.coroutines.flow.g observeTicks();
}
