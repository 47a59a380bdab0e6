package pl.dorlelor.square.lib;

/**
 * An untyped supplier, so callers must cast the result, which may be any `Object`.
 */
public interface ValueSupplier { Object get(); }
