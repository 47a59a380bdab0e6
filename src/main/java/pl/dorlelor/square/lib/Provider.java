package pl.dorlelor.square.lib;

/**
 * Hands out an instance of T each time it is asked.
 */
public interface Provider<T> {
    T get();
}
