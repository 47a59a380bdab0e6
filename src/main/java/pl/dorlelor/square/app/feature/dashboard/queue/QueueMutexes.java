/*
 * Releases a kotlinx coroutine Mutex only while it is locked, which avoids unlock's exception on
 * an already free mutex.
 */
package pl.dorlelor.square.app.feature.dashboard.queue;

import kotlinx.coroutines.sync.Mutex;

public abstract class QueueMutexes {
    public static final void release(Mutex mutex) {
        unlockIfLocked(mutex);
    }

    private static final void unlockIfLocked(Mutex mutex) {
        if (mutex.isLocked()) {
            // Unlock without an owner
            mutex.unlock(null);
        }
    }
}
