/*
 * A handle for stopping pending work, plus NO_OP, a shared instance whose cancel does nothing.
 */
package pl.dorlelor.square.lib;

public interface Cancellable {
    void cancel();
    public static final NoOpCancellable NO_OP = NoOpCancellable.INSTANCE;
    /**
     * Use NO_OP where a Cancellable is required but nothing can be stopped, and it is safe to call
     * repeatedly.
     */
    final class NoOpCancellable implements Cancellable {
        static final NoOpCancellable INSTANCE = new NoOpCancellable();
        private NoOpCancellable() {}
        @Override public void cancel() {}
    }
}
