/*
 * Starts a request, reports its outcome through a raw Callback2 and returns a Cancellable handle.
 */
package pl.dorlelor.square.lib;

public interface CancellableRequester { Cancellable requestCancellable(Callback2 callback); }
