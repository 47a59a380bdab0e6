/*
 * StateHolder subtype adding nothing but a protected constructor.
 */
package pl.dorlelor.square.app.common.domain;

public abstract class ReadOnlyStateHolder<T> extends StateHolder<T> {
    protected ReadOnlyStateHolder() {
        super();
    }
}
