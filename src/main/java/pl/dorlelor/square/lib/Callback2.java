package pl.dorlelor.square.lib;

/**
 * The success value has the type the caller names. Errors arrive only as `LibraryException`.
 */
public abstract class Callback2<T> {
    public abstract void onSuccess(T value);
    public abstract void onError(LibraryException exception);
}
