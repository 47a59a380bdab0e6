package pl.dorlelor.square.lib;

/**
 * The success value is an untyped `Object` that callers must cast. Errors arrive only as
 * `LibraryException`.
 */
public abstract class Callback2 {
    public abstract void onSuccess(java.lang.Object value);
    public abstract void onError(LibraryException exception);
}
