/*
 * Adds a readable and writable value to StateHolder.
 */
package pl.dorlelor.square.app.common.domain;

public abstract class MutableStateValue<T> extends StateHolder<T> {
    public abstract T getValue();

    public abstract void setValue(T value);
}
