package pl.dorlelor.square.lib;

/**
 * Supplies a value of the type the caller names.
 */
public interface ValueSupplier<T> { T get(); }
